package app.resources10;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutRes {
    public static final int recommend_activity = R.layout.recommend_activity;
}
