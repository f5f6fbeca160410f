package app.resources3;

import com.galsalin.zoomandroid.R;

/**
 * Colour resource ids, taken from R.
 */
public abstract class ColorIds {
    public static final int app_toolbar_color = R.color.app_toolbar_color;

    public static final int app_toolbar_icon_color = R.color.app_toolbar_icon_color;

    public static final int app_toolbar_icon_color_dark = R.color.app_toolbar_icon_color_dark;

    public static final int primary = R.color.primary;
}
