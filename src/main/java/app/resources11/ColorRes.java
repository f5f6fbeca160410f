/*
 * Holds colour ids as constants, each the R colour of the same name, so a renamed colour resource
 * must be renamed here too, or this class no longer compiles.
 */
package app.resources11;

import com.galsalin.zoomandroid.R;

/**
 * Colour ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ColorRes {
    /**
     * Entries are in alphabetical order, so the checkout_ entries run together, followed later by
     * the neutral_ shades.
     */
    public static final int app_toolbar_color = R.color.app_toolbar_color;
    public static final int checkout_input_error = R.color.checkout_input_error;
    public static final int checkout_input_highlight_underline = R.color.checkout_input_highlight_underline;
    public static final int checkout_input_underline = R.color.checkout_input_underline;
    /**
     * The interceptor number colours come as an empty and filled pair, as do the underline colours
     * a few lines further on. Each pair is two separate resources.
     */
    public static final int checkout_interceptor_color_number_empty = R.color.checkout_interceptor_color_number_empty;
    public static final int checkout_interceptor_color_number_filled = R.color.checkout_interceptor_color_number_filled;
    public static final int checkout_remove_card_bg = R.color.checkout_remove_card_bg;
    public static final int checkout_success_bg_color = R.color.checkout_success_bg_color;
    public static final int checkout_underline_color_empty = R.color.checkout_underline_color_empty;
    public static final int checkout_underline_color_filled = R.color.checkout_underline_color_filled;
    public static final int critical_medium = R.color.critical_medium;
    public static final int highlight = R.color.highlight;
    public static final int input_highlight_underline = R.color.input_highlight_underline;
    /**
     * neutral_high also appears in other holders, and each copy reads the same R value.
     */
    public static final int neutral_high = R.color.neutral_high;
    public static final int neutral_low = R.color.neutral_low;
    public static final int neutral_low_dark = R.color.neutral_low_dark;
    public static final int neutral_low_light = R.color.neutral_low_light;
    public static final int secondary = R.color.secondary;
    public static final int white_opac_50_color = R.color.white_opac_50_color;
    public static final int zoom_orange = R.color.zoom_orange;
}
