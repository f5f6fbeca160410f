/*
 * Enum of lead channels, each carrying a fixed int code that getValue returns. The codes are
 * distinct and unrelated to ordinal().
 */
package com.galsalin.zoomnetwork.util;

public enum LeadChannel {
    SEARCH(90),
    SEARCH_SPONSORED(39),
    COUPON(104),
    BEST_DEALS(25),
    CATEGORY(33),
    CATEGORY_PROD(111),
    HOME(200),
    APP_EXTENSION(246),
    OFFER_PAGE(300),
    SERP_SELLER_COUPON(118);

    private int value;

    public final int getValue() {
        return this.value;
    }

    LeadChannel(int value) {
        this.value = value;
    }
}
