/*
 * Serializable set of five banners, each a BannerItem, read from the JSON keys named in the
 * SerializedName annotations. Because the Java field names differ from those keys, parsing follows
 * the annotation strings, and a key absent from the JSON leaves its field and getter null.
 */
package com.galsalin.zoomnetwork.api.panBanners;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PanBanners implements Serializable {

    @SerializedName("banner_pan_prod")
    private BannerItem bannerProd;

    @SerializedName("banner_pan_alert")
    private BannerItem bannerAlert;

    @SerializedName("banner_pan_serp")
    private BannerItem bannerSerp;

    @SerializedName("banner_account_lp")
    private BannerItem bannerAccountLP;

    @SerializedName("banner_account_settings")
    private BannerItem bannerAccountSettings;

    public final BannerItem getBannerAccountLP() {
        return bannerAccountLP;
    }

    public final BannerItem getBannerAccountSettings() {
        return bannerAccountSettings;
    }

    public final BannerItem getBannerAlert() {
        return bannerAlert;
    }

    public final BannerItem getBannerProd() {
        return bannerProd;
    }

    public final BannerItem getBannerSerp() {
        return bannerSerp;
    }
}
