package design;

import com.galsalin.zoomandroid.R;

/**
 * Style ids read through this holder; each is the app's R value.
 */
public abstract class Styles {
    public static final int DialogEnterAnimation = R.style.DialogEnterAnimation;
    public static final int DialogStyle = R.style.DialogStyle;
}
