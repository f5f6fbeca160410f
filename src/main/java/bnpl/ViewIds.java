/*
 * Gathers the R.id values the BNPL screens use, as static fields under one abstract class that has
 * no other members. Each field is set once from R.id when the class initializes and is never
 * reassigned, so reading a field here gives the same int as reading R.id directly.
 */
package bnpl;

import com.galsalin.zoomandroid.R;

/**
 * View ids read by BNPLSuccess, BNPLUserDataOverviewActivity, BnplAddressEditDialog,
 * BnplEditDialog, BnplPendingFragment, BnplUpdateDataDialog, LocationActivity, OpenAccountActivity.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class ViewIds {
    public static final int address = R.id.address;
    public static final int back_my_account = R.id.back_my_account;
    public static final int birth_date = R.id.birth_date;
    public static final int bnpl_back = R.id.bnpl_back;
    public static final int bnpl_dialog_button = R.id.bnpl_dialog_button;
    /**
     * This name and bnpl_dialog_update_button also appear in bnplcore.ViewIds. Both holders copy
     * the same R.id value, so they stay equal as long as both keep reading R.
     */
    public static final int bnpl_dialog_close_button = R.id.bnpl_dialog_close_button;
    public static final int bnpl_dialog_update_button = R.id.bnpl_dialog_update_button;
    public static final int bnpl_finish_btn = R.id.bnpl_finish_btn;
    /**
     * This view id has the same name as the layout in LayoutIds, but the two are different
     * resource types, so their values differ and one cannot stand in for the other.
     */
    public static final int bnpl_location_activity = R.id.bnpl_location_activity;
    public static final int bnpl_location_animation = R.id.bnpl_location_animation;
    public static final int bnpl_location_continue = R.id.bnpl_location_continue;
    public static final int bnpl_location_image = R.id.bnpl_location_image;
    public static final int bnpl_location_subtitle = R.id.bnpl_location_subtitle;
    public static final int bnpl_location_title = R.id.bnpl_location_title;
    public static final int bnpl_location_toolbar = R.id.bnpl_location_toolbar;
    public static final int bnpl_overview_form_continue_btn = R.id.bnpl_overview_form_continue_btn;
    /**
     * bnplcore.ViewIds holds this same name from the same R.id value, so BnplPendingFragment gets
     * the same int through either holder.
     */
    public static final int bnpl_pending_continue_btn = R.id.bnpl_pending_continue_btn;
    /**
     * Also held in bnplcore.ViewIds with the same R.id value.
     */
    public static final int bnpl_pending_privacy_link = R.id.bnpl_pending_privacy_link;
    public static final int cpf = R.id.cpf;
    public static final int edit_form = R.id.edit_form;
    public static final int edit_title = R.id.edit_title;
    public static final int email = R.id.email;
    public static final int full_name = R.id.full_name;
    public static final int gender = R.id.gender;
    public static final int gender_content = R.id.gender_content;
    public static final int image_banner_bnpl = R.id.image_banner_bnpl;
    public static final int occupation = R.id.occupation;
    public static final int open_account = R.id.open_account;
    public static final int overview_content = R.id.overview_content;
    public static final int phone = R.id.phone;
    /**
     * Named rg as in the R class. It is kept as it stands because the field name must match the
     * R.id name it copies.
     */
    public static final int rg = R.id.rg;
    public static final int salary = R.id.salary;
    public static final int save_progress = R.id.save_progress;
    public static final int see_more = R.id.see_more;
    public static final int user_address_form = R.id.user_address_form;
    public static final int user_data_gender_spinner = R.id.user_data_gender_spinner;
}
