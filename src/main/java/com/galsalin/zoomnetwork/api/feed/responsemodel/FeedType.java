/*
 * Enumerates feed item kinds, each paired with the string that getValue returns for it.
 */
package com.galsalin.zoomnetwork.api.feed.responsemodel;

import org.jetbrains.annotations.NotNull;

public enum FeedType {
    ARTICLE("article"),
    ARTICLE_REVIEW("article_review"),
    DEAL("deal"),
    EDITOR_PICK("editor_pick"),
    LAST_SEEN("last_seen"),
    PRICE_ALERT("price_alert"),
    PRODUCT_SAVED("product_saved"),
    /**
     * The constant name is plural but its string is the singular selection.
     */
    SELECTIONS("selection"),
    VIDEO_BRANDING("video_branding"),
    VIDEO_REELS("video_reels"),
    CASHBACK("cashback"),
    GENERIC("strapi_generic"),
    CASHBACK_COUPON("cashback_coupon"),
    COUPON("coupon"),
    /**
     * UNKNOW carries an empty string, unlike every other constant.
     */
    UNKNOW("");

    @NotNull
    private String value;
    FeedType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
