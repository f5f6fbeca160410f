package app.resources9;

import com.galsalin.zoomandroid.R;

/**
 * Attribute ids and style ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class AttrRes {
    public static final int DialogEnterAnimation = R.style.DialogEnterAnimation;
    public static final int DialogStyle = R.style.DialogStyle;
    public static final int helper = R.attr.helper;
    public static final int hint = R.attr.hint;
    public static final int mask = R.attr.mask;
    public static final int onlyNumber = R.attr.onlyNumber;
    public static final int title = R.attr.title;
}
