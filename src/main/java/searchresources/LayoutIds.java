package searchresources;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by QuickFilterNumericDialog, QuickFilterPriceDialog.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int quick_filter_numeric_dialog = R.layout.quick_filter_numeric_dialog;
    public static final int quick_filter_price_dialog = R.layout.quick_filter_price_dialog;
}
