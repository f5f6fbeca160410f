package app.config2;

import com.galsalin.zoomandroid.R;

/**
 * String resource ids for the tracking texts, taken from R.
 */
public abstract class BannerStringIds {
    public static final int ga_category = R.string.ga_category;
}
