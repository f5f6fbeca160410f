/*
 * Supplies layout resource ids as int constants taken from R.layout, to be handed to an inflater
 * or setContentView. Removing or renaming a layout file leaves its R.layout field undefined, so
 * the matching line here stops compiling instead of failing at run time.
 */
package app.ids5;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    /**
     * Fields follow the layout names in alphabetical order, and each name matches its file name
     * exactly, since the R field is generated from it.
     */
    public static final int algolia_result_item = R.layout.algolia_result_item;
    public static final int articles_items = R.layout.articles_items;
    public static final int best_deals_header = R.layout.best_deals_header;
    public static final int cupom_dialog = R.layout.cupom_dialog;
    public static final int expert_layout = R.layout.expert_layout;
    public static final int filter_checkbox_item = R.layout.filter_checkbox_item;
    public static final int filter_facet_content_include = R.layout.filter_facet_content_include;
    public static final int fragment_search_algolia_filter = R.layout.fragment_search_algolia_filter;
    public static final int history_item = R.layout.history_item;
    public static final int item_suggestion = R.layout.item_suggestion;
    public static final int price_tip_dialog = R.layout.price_tip_dialog;
    public static final int product_best_deal_hero = R.layout.product_best_deal_hero;
    public static final int quick_filter_dialog = R.layout.quick_filter_dialog;
    public static final int search_age_disclaimer_content_impl = R.layout.search_age_disclaimer_content_impl;
    public static final int search_cashback_layout = R.layout.search_cashback_layout;
    public static final int search_conversional_layout = R.layout.search_conversional_layout;
    public static final int search_coupon_layout = R.layout.search_coupon_layout;
    public static final int search_filter_resume_chip = R.layout.search_filter_resume_chip;
    public static final int search_header_layout = R.layout.search_header_layout;
    /**
     * search_seller_layout and search_seller_view name two separate layout files, so their ids
     * differ; using one for the other inflates a different view tree.
     */
    public static final int search_seller_layout = R.layout.search_seller_layout;
    public static final int search_seller_view = R.layout.search_seller_view;
    public static final int serp_banner_pan = R.layout.serp_banner_pan;
    public static final int sponsored_layout = R.layout.sponsored_layout;
}
