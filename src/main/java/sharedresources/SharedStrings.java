package sharedresources;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by ModalLoginActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class SharedStrings {
    public static final int your_count_optin = R.string.your_count_optin;
}
