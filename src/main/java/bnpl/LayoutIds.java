package bnpl;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by BNPLSuccess, BNPLUserDataOverviewActivity, BnplAddressEditDialog,
 * BnplEditDialog, BnplPendingFragment, BnplUpdateDataDialog, LocationActivity, OpenAccountActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int bnpl_location_activity = R.layout.bnpl_location_activity;
    public static final int bnpl_open_account = R.layout.bnpl_open_account;
    public static final int bnpl_pending_info = R.layout.bnpl_pending_info;
    public static final int bnpl_success_form = R.layout.bnpl_success_form;
    public static final int bnpl_update_dialog = R.layout.bnpl_update_dialog;
    public static final int bnpl_user_data_address_dialog = R.layout.bnpl_user_data_address_dialog;
    public static final int bnpl_user_data_edit_dialog = R.layout.bnpl_user_data_edit_dialog;
    public static final int bnpl_user_form_overview = R.layout.bnpl_user_form_overview;
}
