package app.resources7;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorIds {
    public static final int highlight = R.color.highlight;
    public static final int light_grey_7c = R.color.light_grey_7c;
    public static final int light_grey_7e = R.color.light_grey_7e;
    public static final int light_grey_9b = R.color.light_grey_9b;
    public static final int light_grey_e5 = R.color.light_grey_e5;
    public static final int light_grey_ef = R.color.light_grey_ef;
    public static final int neutral_high = R.color.neutral_high;
    public static final int neutral_low_dark = R.color.neutral_low_dark;
    public static final int neutral_low_light = R.color.neutral_low_light;
    public static final int zoom_rating_blink_animation = R.color.zoom_rating_blink_animation;
    public static final int zoom_rating_text = R.color.zoom_rating_text;
}
