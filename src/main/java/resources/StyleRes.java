package resources;

import com.galsalin.zoomandroid.R;

/**
 * Style ids read by PaymentConditionsDialog, ShippingFreightDialog.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StyleRes {
    public static final int DialogEnterAnimation = R.style.DialogEnterAnimation;
}
