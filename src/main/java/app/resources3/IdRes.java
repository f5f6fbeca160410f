/*
 * Holds R.id values: view ids for a base fragment's toolbar, content frame, swipe refresh and
 * loading states, plus feedback and seal views. Each is a public static final int from the
 * same-named R.id entry. When findViewById is given one of these, it returns null if the current
 * view tree has no view with that id, so the caller's layout must contain it.
 */
package app.resources3;

import com.galsalin.zoomandroid.R;

/**
 * View ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class IdRes {
    /**
     * SCREEN_NAME and SELECTED are upper-case while the other fields are lower-case. Each still
     * reads the R.id entry of exactly that name, case included.
     */
    public static final int SCREEN_NAME = R.id.SCREEN_NAME;
    public static final int SELECTED = R.id.SELECTED;
    public static final int activity_base_fragment = R.id.activity_base_fragment;
    public static final int activity_base_toolbar = R.id.activity_base_toolbar;
    public static final int base_fragment_blink_loading = R.id.base_fragment_blink_loading;
    public static final int base_fragment_content_frame = R.id.base_fragment_content_frame;
    public static final int base_fragment_content_swipe_refresh = R.id.base_fragment_content_swipe_refresh;
    public static final int base_fragment_loading_feedback = R.id.base_fragment_loading_feedback;
    public static final int base_fragment_loading_image = R.id.base_fragment_loading_image;
    public static final int base_fragment_loading_retry = R.id.base_fragment_loading_retry;
    public static final int base_fragment_loading_text = R.id.base_fragment_loading_text;
    public static final int base_fragment_loading_title = R.id.base_fragment_loading_title;
    public static final int base_fragment_simple_loading = R.id.base_fragment_simple_loading;
    public static final int base_fragment_simple_loading_progress = R.id.base_fragment_simple_loading_progress;
    /**
     * The three feedback_ ids and the zoom_feedback_ ids are separate R.id entries, so looking up
     * one never returns a view declared under another.
     */
    public static final int feedback_image = R.id.feedback_image;
    public static final int feedback_text = R.id.feedback_text;
    public static final int feedback_title = R.id.feedback_title;
    public static final int seal_text = R.id.seal_text;
    public static final int zoom_feedback_centered = R.id.zoom_feedback_centered;
    public static final int zoom_feedback_centered_text = R.id.zoom_feedback_centered_text;
    public static final int zoom_feedback_right = R.id.zoom_feedback_right;
    public static final int zoom_feedback_right_text = R.id.zoom_feedback_right_text;
}
