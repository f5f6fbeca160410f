package res;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by YourAccountActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class Strings {
    public static final int my_account = R.string.my_account;
}
