/*
 * Holds string resource ids for order and payment text, each a public static final int read from
 * the same-named R.string entry. To get the text, a caller loads the id through a Context or
 * Resources.
 */
package app.resources5;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    /**
     * This shares its value with app.resources3.AnalyticsStrings.bank_billet, since both read
     * R.string.bank_billet.
     */
    public static final int bank_billet = R.string.bank_billet;
    public static final int credit_card = R.string.credit_card;
    public static final int discount_cash_payment_x = R.string.discount_cash_payment_x;
    public static final int free = R.string.free;
    /**
     * The trailing double underscore is part of the resource name, and R.string has to declare it
     * spelled the same way.
     */
    public static final int freight__ = R.string.freight__;
    /**
     * The spelling follows the string resource name, and a rename changes both together.
     */
    public static final int msg_invoice_copyed = R.string.msg_invoice_copyed;
    public static final int order_detail_date_x_sold_by_y = R.string.order_detail_date_x_sold_by_y;
    public static final int order_detail_product_x = R.string.order_detail_product_x;
    public static final int order_detail_quantity_x = R.string.order_detail_quantity_x;
    public static final int order_detail_receiver_x = R.string.order_detail_receiver_x;
    public static final int order_number_x = R.string.order_number_x;
    public static final int parcel__ = R.string.parcel__;
    public static final int parcelex = R.string.parcelex;
    public static final int parcelex_link = R.string.parcelex_link;
    public static final int parcelex_parcels = R.string.parcelex_parcels;
    public static final int payment_dot = R.string.payment_dot;
    public static final int pix = R.string.pix;
    public static final int price_x_units = R.string.price_x_units;
    public static final int total__ = R.string.total__;
}
