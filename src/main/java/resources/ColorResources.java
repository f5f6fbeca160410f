package resources;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read by SignInCheckoutFragment.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorResources {
    public static final int neutral_high = R.color.neutral_high;
}
