package searchres;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by HeaderResultView.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int header_content = R.layout.header_content;
    public static final int quick_filter_pill = R.layout.quick_filter_pill;
    public static final int quick_filter_pill_selected = R.layout.quick_filter_pill_selected;
}
