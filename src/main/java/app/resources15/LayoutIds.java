package app.resources15;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int account_exclusion_dialog = R.layout.account_exclusion_dialog;
}
