/*
 * Re-exports sixteen layout ids from the app's R class as static int fields of an abstract holder,
 * each equal to the R.layout entry of the same name. A field holds only an id, which a
 * LayoutInflater or setContentView must turn into views.
 */
package app.resources7;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int alert_dialog = R.layout.alert_dialog;
    public static final int card_conditions_dialog = R.layout.card_conditions_dialog;
    public static final int card_conditions_dialog_item = R.layout.card_conditions_dialog_item;
    public static final int dialog_international = R.layout.dialog_international;
    public static final int fragment_dialog_checkout_shipping_freight = R.layout.fragment_dialog_checkout_shipping_freight;
    public static final int offerpage_include_zoomable_image_item = R.layout.offerpage_include_zoomable_image_item;
    public static final int payment_dialog = R.layout.payment_dialog;
    public static final int product_image_item = R.layout.product_image_item;
    /**
     * rating_panel and rating_panel_disliked are two separate layout ids, not two states of one
     * layout. The shorter name sorts first because it is a prefix of the longer one, and every
     * field here keeps that character-code order.
     */
    public static final int rating_panel = R.layout.rating_panel;
    public static final int rating_panel_disliked = R.layout.rating_panel_disliked;
    public static final int return_policy_dialog = R.layout.return_policy_dialog;
    public static final int sku_image_item = R.layout.sku_image_item;
    public static final int sku_size_item = R.layout.sku_size_item;
    public static final int store_validation_offer_dialog = R.layout.store_validation_offer_dialog;
    public static final int zoom_garante_dialog = R.layout.zoom_garante_dialog;
    public static final int zoom_reclame_aqui_dialog = R.layout.zoom_reclame_aqui_dialog;
}
