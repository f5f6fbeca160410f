package appresources;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read by WalletActivity, WalletHistoryActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class AppColors {
    public static final int app_toolbar_icon_color_dark = R.color.app_toolbar_icon_color_dark;
}
