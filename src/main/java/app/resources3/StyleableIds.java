/*
 * Holds the CustomHorizontalFilterView attribute array and its index constants, plus one TextView
 * index, each taken from R.styleable. The array goes to obtainStyledAttributes to get a
 * TypedArray. Each CustomHorizontalFilterView_ index picks one position in that TypedArray, so an
 * index is only valid with the array of its own prefix.
 */
package app.resources3;

import com.galsalin.zoomandroid.R;

/**
 * Styleable arrays and indices read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StyleableIds {
    /**
     * The field refers to the same array object as R.styleable.CustomHorizontalFilterView, not a
     * copy. A write to an element through either name is seen through both.
     */
    public static final int[] CustomHorizontalFilterView = R.styleable.CustomHorizontalFilterView;
    /**
     * Index fields are plain ints and carry no link to their array, so the compiler cannot catch
     * an index used with the wrong TypedArray.
     */
    public static final int CustomHorizontalFilterView_setDividerColor = R.styleable.CustomHorizontalFilterView_setDividerColor;
    public static final int CustomHorizontalFilterView_setSelectedColorBG = R.styleable.CustomHorizontalFilterView_setSelectedColorBG;
    public static final int CustomHorizontalFilterView_setSelectedStrokeColorBG = R.styleable.CustomHorizontalFilterView_setSelectedStrokeColorBG;
    public static final int CustomHorizontalFilterView_setSelectedTextColor = R.styleable.CustomHorizontalFilterView_setSelectedTextColor;
    public static final int CustomHorizontalFilterView_setStrokeWidth = R.styleable.CustomHorizontalFilterView_setStrokeWidth;
    public static final int CustomHorizontalFilterView_setStyle = R.styleable.CustomHorizontalFilterView_setStyle;
    public static final int CustomHorizontalFilterView_setTextSize = R.styleable.CustomHorizontalFilterView_setTextSize;
    public static final int CustomHorizontalFilterView_setTextSpacing = R.styleable.CustomHorizontalFilterView_setTextSpacing;
    public static final int CustomHorizontalFilterView_setTypeface = R.styleable.CustomHorizontalFilterView_setTypeface;
    public static final int CustomHorizontalFilterView_setUnselectedColorBG = R.styleable.CustomHorizontalFilterView_setUnselectedColorBG;
    public static final int CustomHorizontalFilterView_setUnselectedStrokeColorBG = R.styleable.CustomHorizontalFilterView_setUnselectedStrokeColorBG;
    public static final int CustomHorizontalFilterView_setUnselectedTextColor = R.styleable.CustomHorizontalFilterView_setUnselectedTextColor;
    /**
     * TextView_typeface is an index into the TextView styleable array, not into
     * CustomHorizontalFilterView. It gives no meaningful result with a TypedArray obtained from
     * the array above.
     */
    public static final int TextView_typeface = R.styleable.TextView_typeface;
}
