/*
 * One shortcut link with a category id, label, target URL and icon image, all fillable through
 * setters or by Gson.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Hotlink implements Serializable {

    private String id;

    @SerializedName(value = "CategoryID")
    private String categoryID;

    @SerializedName(value = "Label")
    private String label;

    @SerializedName(value = "Url")
    private String url;

    /**
     * Although it is named like a string, iconUrl holds a PublicationImage, so the JSON value must
     * be an object carrying its own url.
     */
    @SerializedName(value = "IconUrl")
    private PublicationImage iconUrl;

    public final String getCategoryID() {
        return categoryID;
    }

    public final PublicationImage getIconUrl() {
        return iconUrl;
    }

    public final String getLabel() {
        return label;
    }

    public final String getUrl() {
        return url;
    }

    public final void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public final void setIconUrl(PublicationImage publicationImage) {
        this.iconUrl = publicationImage;
    }

    /**
     * id can be set here but has no getter.
     */
    public final void setId(String str) {
        this.id = str;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final void setUrl(String str) {
        this.url = str;
    }
}
