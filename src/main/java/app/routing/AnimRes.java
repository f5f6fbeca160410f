package app.routing;

import com.galsalin.zoomandroid.R;

/**
 * Animation ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class AnimRes {
    public static final int abc_slide_in_bottom = R.anim.abc_slide_in_bottom;
    public static final int hold = R.anim.hold;
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_in_up = R.anim.slide_in_up;
    public static final int slide_out_left = R.anim.slide_out_left;
}
