package app.onboarding;

import com.galsalin.zoomandroid.R;

/**
 * Animation ids of the onboarding.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class AnimRes {
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_left = R.anim.slide_out_left;
}
