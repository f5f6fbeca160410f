package resources;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by SignInCheckoutFragment.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutResources {
    public static final int fragment_checkout_signin = R.layout.fragment_checkout_signin;
}
