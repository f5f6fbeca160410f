package resources;

import com.galsalin.zoomandroid.R;

/**
 * Animation ids read by SignInCheckoutFragment.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class AnimResources {
    public static final int shake_horizontal = R.anim.shake_horizontal;
}
