/*
 * Lead source enum that Gson reads through the nested adapter named in @JsonAdapter.
 */
package com.galsalin.zoomnetwork.util;

import com.google.gson.annotations.JsonAdapter;

@JsonAdapter(LeadSourceCaller.LeadSourceCallerAdapter.class)
public enum LeadSourceCaller {
    CAT_PROD,
    CAT_OFFER,
    PROD_PAGE,
    BEST_DEALS_PAGE,
    DEEPLINK,
    LANDING_PAGE,
    APPLIED_PROMOTION,
    DEFAULT,
    SEARCH,
    SEARCH_SPONSORED,
    COUPON,
    COUPON_CASHBACK,
    LIVE,
    HOME,
    UNKNOW;

    /**
     * Names match case-insensitively, so "home" gives HOME, while an unknown or non-string value
     * gives UNKNOW.
     */
    class LeadSourceCallerAdapter extends EnumJsonAdapter<LeadSourceCaller> {
        @Override
        public LeadSourceCaller getDefaultValue() {
            return LeadSourceCaller.UNKNOW;
        }

        @Override
        public LeadSourceCaller[] getValues() {
            return LeadSourceCaller.values();
        }

    }
}
