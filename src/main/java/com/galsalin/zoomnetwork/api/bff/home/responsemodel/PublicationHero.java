/*
 * One hero item with an id, label, colour, link and mobile image. Setters let it be built by hand
 * as well as by Gson.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PublicationHero implements Serializable {

    private String id;

    private String label;

    private String color;

    /**
     * The JSON key url fills deeplinkUrl.
     */
    @SerializedName("url")
    private String deeplinkUrl;

    private PublicationImage mobileImage;

    public final String getColor() {
        return color;
    }

    public final String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public final String getLabel() {
        return label;
    }

    public final PublicationImage getMobileImage() {
        return mobileImage;
    }

    public final void setColor(String str) {
        this.color = str;
    }

    /**
     * Writes the same field that Gson fills from url.
     */
    public final void setDeeplinkUrl(String str) {
        this.deeplinkUrl = str;
    }

    /**
     * id can be set but has no getter.
     */
    public final void setId(String str) {
        this.id = str;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    /**
     * With no annotation, mobileImage is read from a key of the same name.
     */
    public final void setMobileImage(PublicationImage publicationImage) {
        this.mobileImage = publicationImage;
    }
}
