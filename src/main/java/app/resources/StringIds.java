package app.resources;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    public static final int empty = R.string.empty;
    public static final int kwon_more = R.string.kwon_more;
}
