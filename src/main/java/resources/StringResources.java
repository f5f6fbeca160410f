/*
 * Holds the string resource ids the checkout sign-in step reads, each field copying the R.string
 * value of the same name. Callers turn an id into text through the app's resources, so this class
 * holds ids, not text.
 */
package resources;

import com.galsalin.zoomandroid.R;

/**
 * String ids read by SignInCheckoutFragment.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringResources {
    public static final int checkout_add_email_above = R.string.checkout_add_email_above;
    public static final int checkout_add_email_text_hint = R.string.checkout_add_email_text_hint;
    public static final int checkout_add_email_valid_above = R.string.checkout_add_email_valid_above;
    public static final int checkout_zoom_cashback_sign_info = R.string.checkout_zoom_cashback_sign_info;
    public static final int e_mail_caps = R.string.e_mail_caps;
    /**
     * The fields run alphabetically, so the ga_zoom entries form one block from here to
     * ga_zoom_checkout_scr_id.
     */
    public static final int ga_zoom_base_category = R.string.ga_zoom_base_category;
    public static final int ga_zoom_checkout_id_action = R.string.ga_zoom_checkout_id_action;
    public static final int ga_zoom_checkout_id_label = R.string.ga_zoom_checkout_id_label;
    public static final int ga_zoom_checkout_purchase_type_new_user = R.string.ga_zoom_checkout_purchase_type_new_user;
    public static final int ga_zoom_checkout_scr_device_validation = R.string.ga_zoom_checkout_scr_device_validation;
    public static final int ga_zoom_checkout_scr_id = R.string.ga_zoom_checkout_scr_id;
    /**
     * The last two ids share the secure_ prefix and, like the rest, must exist as string resources
     * for this file to compile.
     */
    public static final int secure_delivery_zg = R.string.secure_delivery_zg;
    public static final int secure_ssl = R.string.secure_ssl;
}
