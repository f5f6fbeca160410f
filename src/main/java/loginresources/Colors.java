package loginresources;

import com.galsalin.zoomandroid.R;

/**
 * Colors read by ModalLoginActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class Colors {
    public static final int brand_extra_1 = R.color.brand_extra_1;
    public static final int positive = R.color.positive;
}
