package app.resources14;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class TitleRes {
    public static final int about = R.string.about;
}
