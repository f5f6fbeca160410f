package app.resources7;

import com.galsalin.zoomandroid.R;

/**
 * Style ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class Styles {
    public static final int DialogStyle = R.style.DialogStyle;
}
