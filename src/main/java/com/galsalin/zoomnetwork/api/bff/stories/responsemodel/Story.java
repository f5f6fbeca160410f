/*
 * Gson model for a single story card: an image, a background color string, and an action button
 * label with its link. The Java field names differ from the JSON keys (ActionButton,
 * BackgroundColor, ActionButtonLink), so a field can be renamed without touching the JSON, but
 * changing an annotation value stops that key from being read.
 */
package com.galsalin.zoomnetwork.api.bff.stories.responsemodel;

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationImage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Story implements Serializable {
    @SerializedName("ActionButton")
    private String button;
    @SerializedName("BackgroundColor")
    private String color;
    @SerializedName("Image")
    private PublicationImage image;
    @SerializedName("ActionButtonLink")
    private String link;

    public final String getButton() {
        return this.button;
    }

    public final String getColor() {
        return this.color;
    }

    public final PublicationImage getImage() {
        return this.image;
    }

    public final String getLink() {
        return this.link;
    }
}
