package app.resources11;

import com.galsalin.zoomandroid.R;

/**
 * Dimension ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class DimenRes {
    public static final int checkout_add_email_balloon_padding = R.dimen.checkout_add_email_balloon_padding;
    public static final int checkout_challenge_margin_top = R.dimen.checkout_challenge_margin_top;
    public static final int checkout_cvv_code_margin_top = R.dimen.checkout_cvv_code_margin_top;
    public static final int checkout_validate_code_margin_top = R.dimen.checkout_validate_code_margin_top;
    public static final int checkout_validate_layout_min_width = R.dimen.checkout_validate_layout_min_width;
}
