package app.resources9;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorRes {
    public static final int app_toolbar_icon_color_dark = R.color.app_toolbar_icon_color_dark;
    public static final int button_primary_text_color = R.color.button_primary_text_color;
    public static final int button_secondary_text_color = R.color.button_secondary_text_color;
    public static final int button_support_text_color = R.color.button_support_text_color;
    public static final int button_tertiary_text_color = R.color.button_tertiary_text_color;
    public static final int neutral_high = R.color.neutral_high;
    public static final int neutral_low = R.color.neutral_low;
    public static final int neutral_low_dark = R.color.neutral_low_dark;
    public static final int neutral_low_light = R.color.neutral_low_light;
    public static final int neutral_low_medium = R.color.neutral_low_medium;
    public static final int primary = R.color.primary;
}
