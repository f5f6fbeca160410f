package app.resources3;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int base_fragment_top_container = R.layout.base_fragment_top_container;
    public static final int fragment_zoom_feedback = R.layout.fragment_zoom_feedback;
}
