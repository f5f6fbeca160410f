package components;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by CommercialLandingActivity, StoriesActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int activity_commercial_landing = R.layout.activity_commercial_landing;
    public static final int stories_activity = R.layout.stories_activity;
}
