package app.onboarding;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids of the onboarding.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutRes {
    public static final int activity_onboarding_v2 = R.layout.activity_onboarding_v2;
}
