/*
 * Holds layout resource ids, each a public static final int taken from the same-named R.layout
 * entry, for callers that import this package. Several packages declare a class named LayoutIds
 * with different fields, so a caller gets only the fields of the one it imports. The class keeps
 * no state beyond these constants.
 */
package app.resources12;

import com.galsalin.zoomandroid.R;

/**
 * Layout ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class LayoutIds {
    /**
     * Adding a layout that callers read through this holder takes two steps: the layout file, and
     * a field here whose right-hand side names it. Without the file, R.layout has no such entry
     * and the line does not compile.
     */
    public static final int banner_fragment_horizontal = R.layout.banner_fragment_horizontal;
    public static final int banner_item = R.layout.banner_item;
    public static final int banner_item_horizontal = R.layout.banner_item_horizontal;
    public static final int base_carousel = R.layout.base_carousel;
    /**
     * The name is read as spelled in the layout file name, so the two must stay identical.
     */
    public static final int fragment_commertial_landing = R.layout.fragment_commertial_landing;
    public static final int home_banner_fragment = R.layout.home_banner_fragment;
    public static final int landing_page_divider_fragment = R.layout.landing_page_divider_fragment;
    public static final int landing_page_faq = R.layout.landing_page_faq;
    public static final int landing_page_image_divider_fragment = R.layout.landing_page_image_divider_fragment;
    public static final int landing_page_image_fragment = R.layout.landing_page_image_fragment;
    public static final int landing_page_offers_fragment = R.layout.landing_page_offers_fragment;
    public static final int offer_item = R.layout.offer_item;
    public static final int showcase_fragment = R.layout.showcase_fragment;
    public static final int stories_fragment = R.layout.stories_fragment;
    public static final int story_card = R.layout.story_card;
    public static final int zoom_home_article_carousel_item = R.layout.zoom_home_article_carousel_item;
    public static final int zoom_home_hotlink_see_all = R.layout.zoom_home_hotlink_see_all;
    public static final int zoom_home_hotlinks = R.layout.zoom_home_hotlinks;
    public static final int zoom_home_hotlinks_row_container = R.layout.zoom_home_hotlinks_row_container;
    public static final int zoom_home_quick_link_item = R.layout.zoom_home_quick_link_item;
}
