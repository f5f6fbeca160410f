package app.res2;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int product_overview_video_placeholder = R.layout.product_overview_video_placeholder;
    public static final int product_page_banner_pan = R.layout.product_page_banner_pan;
    public static final int product_page_credit_banner_cell = R.layout.product_page_credit_banner_cell;
    public static final int product_page_offer_cell_impl = R.layout.product_page_offer_cell_impl;
    public static final int product_page_price_sugestion_info = R.layout.product_page_price_sugestion_info;
    public static final int sku_hero_item = R.layout.sku_hero_item;
    public static final int sku_hero_item_pill = R.layout.sku_hero_item_pill;
}
