package core;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by UpdateSucess, UserAddressForm.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int alert_update_sucess = R.layout.alert_update_sucess;
    public static final int bnpl_user_address_form_content = R.layout.bnpl_user_address_form_content;
}
