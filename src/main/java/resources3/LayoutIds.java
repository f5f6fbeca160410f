package resources3;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read by BaseFragmentActivity, CommentsAdapter, OffersHeaderView, PriceDiffView,
 * ProductAllOffersActivity, ProductImagesFullscreenActivity, ProductOverviewBannerMessage.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int activity_all_offers = R.layout.activity_all_offers;
    public static final int activity_base_fragment = R.layout.activity_base_fragment;
    public static final int offers_header = R.layout.offers_header;
    public static final int price_diff_view = R.layout.price_diff_view;
    public static final int prod_overview_banner_message = R.layout.prod_overview_banner_message;
    public static final int product_fullscreen_images = R.layout.product_fullscreen_images;
    public static final int rating_cell_comment_item = R.layout.rating_cell_comment_item;
}
