/*
 * One banner with a link and a mobile image.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PublicationBanner implements Serializable {
    /**
     * GAEventCategory, id and title are stored without accessors.
     */
    private String GAEventCategory;

    private String id;

    private String title;

    /**
     * The JSON key url is read into deeplinkUrl.
     */
    @SerializedName("url")
    private String deeplinkUrl;

    private PublicationImage mobile;

    public final String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public final PublicationImage getMobile() {
        return mobile;
    }
}
