package ids;

import com.galsalin.zoomandroid.R;

/**
 * Style ids read by AdultContentDialog, FilterOrderDialog.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StyleIds {
    public static final int DialogEnterAnimation = R.style.DialogEnterAnimation;
    public static final int DialogStyle = R.style.DialogStyle;
}
