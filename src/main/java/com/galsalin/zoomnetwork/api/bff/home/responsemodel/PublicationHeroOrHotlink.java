/*
 * Read-only element that carries the fields of both a hero item and a hotlink. A single JSON
 * object can fill either set, and the unused fields stay null.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PublicationHeroOrHotlink implements Serializable {

    private String id;

    private String color;

    private PublicationImage mobileImage;

    /**
     * Capitalized Label fills hotlinkLabel, while lower-case label fills label, so the two never
     * overwrite each other.
     */
    @SerializedName(value = "Label")
    private String hotlinkLabel;

    private String label;

    @SerializedName(value = "CategoryID")
    private String categoryID;

    @SerializedName(value = "IconUrl")
    private PublicationImage iconUrl;

    /**
     * Url and url are separate keys: the first fills url, the second fills deeplinkUrl.
     */
    @SerializedName(value = "Url")
    private String url;

    @SerializedName(value = "url")
    private String deeplinkUrl;

    public final String getCategoryID() {
        return categoryID;
    }

    public final String getColor() {
        return color;
    }

    public final String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public final String getHotlinkLabel() {
        return hotlinkLabel;
    }

    public final PublicationImage getIconUrl() {
        return iconUrl;
    }

    public final String getId() {
        return id;
    }

    public final String getLabel() {
        return label;
    }

    public final PublicationImage getMobileImage() {
        return mobileImage;
    }

    public final String getUrl() {
        return url;
    }
}
