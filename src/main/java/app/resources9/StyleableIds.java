package app.resources9;

import com.galsalin.zoomandroid.R;

/**
 * Styleable arrays and indices read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StyleableIds {
    public static final int graphIcon = R.attr.graphIcon;
}
