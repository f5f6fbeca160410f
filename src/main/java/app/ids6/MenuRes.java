package app.ids6;

import com.galsalin.zoomandroid.R;

/**
 * Menu ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class MenuRes {
    public static final int favorites_menu = R.menu.favorites_menu;
}
