package walletresources;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by CashoutBankListFragment.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int fragment_bank_list = R.layout.fragment_bank_list;
}
