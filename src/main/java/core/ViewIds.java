package core;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by StateSpinnerListener, UpdateSucess, UserAddressForm.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int address_form = R.id.address_form;
    public static final int city_form = R.id.city_form;
    public static final int close_icon = R.id.close_icon;
    public static final int complement_form = R.id.complement_form;
    public static final int number_form = R.id.number_form;
    public static final int update_sucess_close_btn = R.id.update_sucess_close_btn;
    public static final int user_state_spinner = R.id.user_state_spinner;
    public static final int zip_form = R.id.zip_form;
}
