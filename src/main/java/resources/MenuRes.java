package resources;

import com.galsalin.zoomandroid.R;

/**
 * Menu ids read by CheckoutActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class MenuRes {
    public static final int cancel = R.menu.cancel;
}
