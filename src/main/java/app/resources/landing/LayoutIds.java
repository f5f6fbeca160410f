package app.resources.landing;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int landing_page_cashback_fragment = R.layout.landing_page_cashback_fragment;
}
