package searchresources;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by QuickFilterNumericDialog.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int apply_numeric_btn = R.id.apply_numeric_btn;
    public static final int clear_numeric_btn = R.id.clear_numeric_btn;
    public static final int filter_label_numeric = R.id.filter_label_numeric;
    public static final int search_filter_numeric_applied = R.id.search_filter_numeric_applied;
}
