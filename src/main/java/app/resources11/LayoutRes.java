/*
 * Gives callers one place to read a set of layout resource ids, with each public static final int
 * field taking the value of the R.layout entry of the same name. Callers read the fields
 * statically, for example LayoutRes.activity_checkout, and no object or set-up call is needed
 * first. Another class with this simple name lives in app.resources14 and holds only
 * activity_about_app, so the import decides which set a caller sees. A field missing from the
 * imported one fails at compile time, not at run time.
 */
package app.resources11;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutRes {
    /**
     * Each value is looked up in R by its resource name, so deleting or renaming a layout file
     * makes the matching line stop compiling until it is changed to the same name. Callers depend
     * on the field name, which by convention mirrors the resource.
     */
    public static final int activity_checkout = R.layout.activity_checkout;
    public static final int activity_custom_webview = R.layout.activity_custom_webview;
    public static final int checkout_purchase_success_billet = R.layout.checkout_purchase_success_billet;
    public static final int checkout_purchase_success_card = R.layout.checkout_purchase_success_card;
    public static final int checkout_purchase_success_panel = R.layout.checkout_purchase_success_panel;
    public static final int checkout_purchase_success_parcelex = R.layout.checkout_purchase_success_parcelex;
    public static final int checkout_purchase_success_pix = R.layout.checkout_purchase_success_pix;
    public static final int dialog_payment_condition_list_item = R.layout.dialog_payment_condition_list_item;
    public static final int dialog_payment_installments = R.layout.dialog_payment_installments;
    /**
     * The right-hand side reads R.layout.dialog_shiping_freight exactly as spelled, and the layout
     * file carries that same name. Changing the spelling in only one of the two places breaks the
     * build.
     */
    public static final int dialog_shiping_freight = R.layout.dialog_shiping_freight;
    public static final int dialog_shipping_list_item = R.layout.dialog_shipping_list_item;
    public static final int dialog_zoom_checkout_error = R.layout.dialog_zoom_checkout_error;
    public static final int fragment_checkout_add_payment_method = R.layout.fragment_checkout_add_payment_method;
    public static final int fragment_checkout_address_zip_code = R.layout.fragment_checkout_address_zip_code;
    public static final int fragment_checkout_billing_address = R.layout.fragment_checkout_billing_address;
    public static final int fragment_checkout_cvv_code = R.layout.fragment_checkout_cvv_code;
    public static final int fragment_checkout_overview = R.layout.fragment_checkout_overview;
    public static final int fragment_checkout_payment_list = R.layout.fragment_checkout_payment_list;
    public static final int fragment_checkout_shipping_address = R.layout.fragment_checkout_shipping_address;
    public static final int fragment_checkout_user_identification = R.layout.fragment_checkout_user_identification;
    public static final int fragment_checkout_validate_user = R.layout.fragment_checkout_validate_user;
    public static final int fragment_dialog_checkout_challenge = R.layout.fragment_dialog_checkout_challenge;
    public static final int include_checkout_payment_list_add_item = R.layout.include_checkout_payment_list_add_item;
    public static final int include_checkout_payment_list_item = R.layout.include_checkout_payment_list_item;
    public static final int marketplace_payment_conditions_frame = R.layout.marketplace_payment_conditions_frame;
    public static final int partner_apps_item = R.layout.partner_apps_item;
    public static final int toast_textview = R.layout.toast_textview;
    public static final int toolbar_menu_all = R.layout.toolbar_menu_all;
    public static final int toolbar_menu_cancel = R.layout.toolbar_menu_cancel;
    public static final int toolbar_menu_edit = R.layout.toolbar_menu_edit;
    /**
     * The fields sit in alphabetical order of resource name. That order has no effect at run time,
     * because each constant is set on its own from R and none reads another.
     */
    public static final int zoom_endless_animation_item = R.layout.zoom_endless_animation_item;
}
