package resources;

import com.galsalin.zoomandroid.R;

/**
 * Raw resource ids (onboarding animations).
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class RawIds {
    public static final int cashback_onboarding = R.raw.cashback_onboarding;
    public static final int onboarding_alert = R.raw.onboarding_alert;
    public static final int onboarding_cupon = R.raw.onboarding_cupon;
}
