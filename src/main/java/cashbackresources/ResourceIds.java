package cashbackresources;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by BankAdapter.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ResourceIds {
    public static final int bank_name_item = R.id.bank_name_item;
}
