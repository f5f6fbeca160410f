package app.resources4;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int fragment_your_account = R.layout.fragment_your_account;
}
