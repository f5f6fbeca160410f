package app.resources3;

import com.galsalin.zoomandroid.R;

/**
 * Attribute ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class AttrIds {
    public static final int sourceScreen = R.attr.sourceScreen;
}
