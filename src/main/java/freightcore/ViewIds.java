package freightcore;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by FreightDialog.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int freight_confirm = R.id.freight_confirm;
    public static final int freight_error = R.id.freight_error;
    public static final int freight_input = R.id.freight_input;
    public static final int freight_progress = R.id.freight_progress;
}
