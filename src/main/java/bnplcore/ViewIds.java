package bnplcore;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by BnplPendingFragment, BnplUpdateDataDialog.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int bnpl_dialog_close_button = R.id.bnpl_dialog_close_button;
    public static final int bnpl_dialog_update_button = R.id.bnpl_dialog_update_button;
    public static final int bnpl_pending_continue_btn = R.id.bnpl_pending_continue_btn;
    public static final int bnpl_pending_privacy_link = R.id.bnpl_pending_privacy_link;
}
