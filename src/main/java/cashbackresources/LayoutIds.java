package cashbackresources;

import com.galsalin.zoomandroid.R;

/**
 * Layout resource ids.
 */
public abstract class LayoutIds {
    public static final int bank_item = R.layout.bank_item;
}
