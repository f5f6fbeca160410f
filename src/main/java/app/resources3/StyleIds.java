/*
 * Holds three style resource ids read from R.style. DialogStyle and DialogEnterAnimation equal the
 * same-named fields in the other style holders.
 */
package app.resources3;

import com.galsalin.zoomandroid.R;

/**
 * Style resource ids.
 * */
public abstract class StyleIds {
    public static final int DialogEnterAnimation = R.style.DialogEnterAnimation;

    public static final int DialogStyle = R.style.DialogStyle;

    public static final int LongDialogEnterAnimation = R.style.LongDialogEnterAnimation;
}
