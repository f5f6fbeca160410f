package app.resources3;

import com.galsalin.zoomandroid.R;

/**
 * Layout resource ids.
 */
public abstract class LayoutIds {
    public static final int fragment_zoom_feedback = R.layout.fragment_zoom_feedback;
}
