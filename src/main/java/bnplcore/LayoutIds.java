package bnplcore;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by BnplPendingFragment, BnplUpdateDataDialog.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int bnpl_pending_info = R.layout.bnpl_pending_info;
    public static final int bnpl_update_dialog = R.layout.bnpl_update_dialog;
}
