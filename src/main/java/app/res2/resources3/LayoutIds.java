package app.res2.resources3;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int conditions_dialog_promotion_container_include = R.layout.conditions_dialog_promotion_container_include;
    public static final int dialog_characteristics = R.layout.dialog_characteristics;
    public static final int dialog_conditions = R.layout.dialog_conditions;
    public static final int product_page_offer_info_cashback = R.layout.product_page_offer_info_cashback;
    public static final int product_page_offer_info_coupon = R.layout.product_page_offer_info_coupon;
    public static final int product_page_offer_info_promotion = R.layout.product_page_offer_info_promotion;
}
