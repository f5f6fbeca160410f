package app.baseresources;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class BaseStringRes {
    public static final int error_invalid_payment_conditions_null = R.string.error_invalid_payment_conditions_null;
}
