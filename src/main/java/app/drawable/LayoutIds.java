package app.drawable;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int modal_email_validation_activity = R.layout.modal_email_validation_activity;
}
