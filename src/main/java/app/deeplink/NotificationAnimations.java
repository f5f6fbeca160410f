package app.deeplink;

import com.galsalin.zoomandroid.R;

/**
 * Animation ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class NotificationAnimations {
    public static final int slide_in_left_200 = R.anim.slide_in_left_200;
    public static final int slide_out_right = R.anim.slide_out_right;
}
