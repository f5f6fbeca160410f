package base;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by ArticleAdapter.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class BaseStringIds {
    public static final int ga_zoom_base_category = R.string.ga_zoom_base_category;
}
