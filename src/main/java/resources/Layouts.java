package resources;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by the account exclusion screens (IxriVan, IxriVanSuccess).
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class Layouts {
    public static final int account_exclusion = R.layout.account_exclusion;
    public static final int account_exclusion_success = R.layout.account_exclusion_success;
}
