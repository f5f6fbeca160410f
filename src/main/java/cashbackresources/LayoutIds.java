package cashbackresources;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by BankAdapter.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int bank_item = R.layout.bank_item;
}
