package app.resources9;

import com.galsalin.zoomandroid.R;

/**
 * Styleable arrays and indices read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StyleableRes {
    public static final int[] ButtonDS = R.styleable.ButtonDS;
    public static final int ButtonDS_dsSize = R.styleable.ButtonDS_dsSize;
    public static final int ButtonDS_dsStyle = R.styleable.ButtonDS_dsStyle;
    public static final int[] InputTypeDS = R.styleable.InputTypeDS;
    public static final int InputTypeDS_formType = R.styleable.InputTypeDS_formType;
}
