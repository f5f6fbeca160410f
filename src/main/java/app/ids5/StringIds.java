/*
 * Supplies string resource ids as int constants taken from R.string. Each is an id, not text, so a
 * caller resolves it through Context.getString or Resources, which returns the text for the
 * current locale and configuration. Removing a string resource leaves its R.string field undefined
 * and breaks the matching line here at build time.
 */
package app.ids5;

import com.galsalin.zoomandroid.R;

/**
 * String ids read through this holder.
 * Only the names the tree reads through this holder; each is the app's R value.
 */
public abstract class StringIds {
    public static final int app_name = R.string.app_name;
    public static final int buy_at_zoom = R.string.buy_at_zoom;
    public static final int click_talk_with_expert = R.string.click_talk_with_expert;
    /**
     * dialog_adult_content_filter and its _normal variant are two distinct resources with
     * different ids.
     */
    public static final int dialog_adult_content_filter = R.string.dialog_adult_content_filter;
    public static final int dialog_adult_content_filter_normal = R.string.dialog_adult_content_filter_normal;
    /**
     * The ga_ ids run together from here to ga_zoom_base_category in alphabetical order; a new one
     * goes in by name, not at the end.
     */
    public static final int ga_article_click = R.string.ga_article_click;
    public static final int ga_category_best_deals = R.string.ga_category_best_deals;
    public static final int ga_category_home = R.string.ga_category_home;
    public static final int ga_category_search_box = R.string.ga_category_search_box;
    public static final int ga_event_action_click_autocomplete_search = R.string.ga_event_action_click_autocomplete_search;
    public static final int ga_event_action_click_conclude_search = R.string.ga_event_action_click_conclude_search;
    public static final int ga_expert_click = R.string.ga_expert_click;
    public static final int ga_search_adult_content_confirm_click = R.string.ga_search_adult_content_confirm_click;
    public static final int ga_search_article = R.string.ga_search_article;
    /**
     * The comparator click, off and on ids are three separate resources with three different ints,
     * not one id with variants.
     */
    public static final int ga_search_comparator_click = R.string.ga_search_comparator_click;
    public static final int ga_search_comparator_click_off = R.string.ga_search_comparator_click_off;
    public static final int ga_search_comparator_click_on = R.string.ga_search_comparator_click_on;
    public static final int ga_search_expert = R.string.ga_search_expert;
    public static final int ga_search_filter_click = R.string.ga_search_filter_click;
    public static final int ga_search_sort_click = R.string.ga_search_sort_click;
    public static final int ga_search_sponsored = R.string.ga_search_sponsored;
    public static final int ga_search_sponsored_click = R.string.ga_search_sponsored_click;
    public static final int ga_search_suggestion = R.string.ga_search_suggestion;
    public static final int ga_search_suggestion_click = R.string.ga_search_suggestion_click;
    public static final int ga_zoom_base_category = R.string.ga_zoom_base_category;
    public static final int header_content_adult_content_warning = R.string.header_content_adult_content_warning;
    /**
     * The four order_ ids are separate resources; their alphabetical order here says nothing about
     * the order the options appear in.
     */
    public static final int order_higher_price = R.string.order_higher_price;
    public static final int order_higher_rating = R.string.order_higher_rating;
    public static final int order_lower_price = R.string.order_lower_price;
    public static final int order_relevant = R.string.order_relevant;
    public static final int search_articles_subtitle = R.string.search_articles_subtitle;
    public static final int search_articles_title = R.string.search_articles_title;
    public static final int search_click_article = R.string.search_click_article;
    public static final int search_filter_deals_description = R.string.search_filter_deals_description;
    /**
     * The _6m id is its own resource next to search_filter_deals_description; switching between
     * them swaps the whole text, not a part of it.
     */
    public static final int search_filter_deals_description_6m = R.string.search_filter_deals_description_6m;
    public static final int search_filter_deals_name = R.string.search_filter_deals_name;
    public static final int search_filter_doubt_experts = R.string.search_filter_doubt_experts;
    public static final int search_filter_editor_pick_description = R.string.search_filter_editor_pick_description;
    /**
     * The hide and see-more applied-filter ids are separate resources, so each label can be
     * changed without touching the other.
     */
    public static final int search_filter_hide_applied_filters = R.string.search_filter_hide_applied_filters;
    public static final int search_filter_see_more_applied_filters = R.string.search_filter_see_more_applied_filters;
    public static final int search_more_searchable = R.string.search_more_searchable;
    public static final int search_suggestion = R.string.search_suggestion;
    public static final int talk_with_expert = R.string.talk_with_expert;
    /**
     * txSearchPlaceHolder keeps the resource's own camel-case name, because the R field is
     * generated from the resource name and must match it.
     */
    public static final int txSearchPlaceHolder = R.string.txSearchPlaceHolder;
}
