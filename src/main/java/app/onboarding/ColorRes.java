package app.onboarding;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids of the onboarding.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorRes {
    public static final int onboarding_bg = R.color.onboarding_bg;
}
