/*
 * Republishes the app's R values for the RangeSeekBar styleable, plus two view ids, as constants
 * of this package. By Android's styleable convention, RangeSeekBar is the array of attribute ids
 * that a styled-attributes lookup takes. Each RangeSeekBar_ constant is a position in the
 * TypedArray that lookup returns, not an attribute id. The last two ints are plain view ids for
 * finding views.
 */
package searchres;

import com.galsalin.zoomandroid.R;

/**
 * Styleable indexes and view ids read by FilterListAdapter, RangeSeekBarIndicator.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    /**
     * Shares the array object with R.styleable.RangeSeekBar rather than copying it. The index
     * constants below only make sense for a TypedArray obtained with this array.
     */
    public static final int[] RangeSeekBar = R.styleable.RangeSeekBar;
    public static final int RangeSeekBar_rsb_indicator_arrow_size = R.styleable.RangeSeekBar_rsb_indicator_arrow_size;
    public static final int RangeSeekBar_rsb_indicator_background_color = R.styleable.RangeSeekBar_rsb_indicator_background_color;
    public static final int RangeSeekBar_rsb_indicator_drawable = R.styleable.RangeSeekBar_rsb_indicator_drawable;
    public static final int RangeSeekBar_rsb_indicator_height = R.styleable.RangeSeekBar_rsb_indicator_height;
    public static final int RangeSeekBar_rsb_indicator_margin = R.styleable.RangeSeekBar_rsb_indicator_margin;
    public static final int RangeSeekBar_rsb_indicator_padding_bottom = R.styleable.RangeSeekBar_rsb_indicator_padding_bottom;
    public static final int RangeSeekBar_rsb_indicator_padding_left = R.styleable.RangeSeekBar_rsb_indicator_padding_left;
    public static final int RangeSeekBar_rsb_indicator_padding_right = R.styleable.RangeSeekBar_rsb_indicator_padding_right;
    public static final int RangeSeekBar_rsb_indicator_padding_top = R.styleable.RangeSeekBar_rsb_indicator_padding_top;
    public static final int RangeSeekBar_rsb_indicator_radius = R.styleable.RangeSeekBar_rsb_indicator_radius;
    public static final int RangeSeekBar_rsb_indicator_show_mode = R.styleable.RangeSeekBar_rsb_indicator_show_mode;
    public static final int RangeSeekBar_rsb_indicator_text_color = R.styleable.RangeSeekBar_rsb_indicator_text_color;
    public static final int RangeSeekBar_rsb_indicator_text_size = R.styleable.RangeSeekBar_rsb_indicator_text_size;
    public static final int RangeSeekBar_rsb_indicator_width = R.styleable.RangeSeekBar_rsb_indicator_width;
    /**
     * The thumb indexes point into the same TypedArray as the indicator indexes above, so one
     * lookup serves both groups.
     */
    public static final int RangeSeekBar_rsb_thumb_drawable = R.styleable.RangeSeekBar_rsb_thumb_drawable;
    public static final int RangeSeekBar_rsb_thumb_height = R.styleable.RangeSeekBar_rsb_thumb_height;
    public static final int RangeSeekBar_rsb_thumb_inactivated_drawable = R.styleable.RangeSeekBar_rsb_thumb_inactivated_drawable;
    public static final int RangeSeekBar_rsb_thumb_scale_ratio = R.styleable.RangeSeekBar_rsb_thumb_scale_ratio;
    public static final int RangeSeekBar_rsb_thumb_width = R.styleable.RangeSeekBar_rsb_thumb_width;
    /**
     * Unlike the RangeSeekBar entries, these two are R.id values for locating views, and they mean
     * nothing as TypedArray positions.
     */
    public static final int search_dynamic_checkbox_item = R.id.search_dynamic_checkbox_item;
    public static final int search_dynamic_filter_container = R.id.search_dynamic_filter_container;
}
