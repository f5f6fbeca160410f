package components;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by CommercialLandingActivity, StoriesActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ResourceIds {
    public static final int landing_page_fragment = R.id.landing_page_fragment;
    public static final int landing_page_toolbar = R.id.landing_page_toolbar;
    public static final int stories_loading_content = R.id.stories_loading_content;
    public static final int story_button = R.id.story_button;
    public static final int story_close = R.id.story_close;
    public static final int story_content = R.id.story_content;
    public static final int story_content_next = R.id.story_content_next;
    public static final int story_content_prev = R.id.story_content_prev;
    public static final int story_img = R.id.story_img;
}
