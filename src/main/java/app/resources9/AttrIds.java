package app.resources9;

import com.galsalin.zoomandroid.R;

/**
 * Attribute ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class AttrIds {
    public static final int isMenu = R.attr.isMenu;
}
