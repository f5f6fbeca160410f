package app.ids;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    public static final int feed_article_card = R.layout.feed_article_card;
    public static final int feed_article_review = R.layout.feed_article_review;
    public static final int feed_cashback_card = R.layout.feed_cashback_card;
    public static final int feed_cashback_coupon = R.layout.feed_cashback_coupon;
    public static final int feed_coupon_card = R.layout.feed_coupon_card;
    public static final int feed_filter = R.layout.feed_filter;
    public static final int feed_generic_card = R.layout.feed_generic_card;
    public static final int feed_indicated_card = R.layout.feed_indicated_card;
    public static final int feed_prod_group_card = R.layout.feed_prod_group_card;
}
