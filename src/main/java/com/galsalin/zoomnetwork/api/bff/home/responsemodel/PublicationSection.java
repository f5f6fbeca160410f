/*
 * Section header with a title, subtitle and an event category label, all read-only.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PublicationSection implements Serializable {

    /**
     * Title and Subtitle are the primary keys and the lower-case forms are alternates, so both
     * spellings parse.
     */
    @SerializedName(alternate = {"title"}, value = "Title")
    private String title;

    @SerializedName(alternate = {"subtitle"}, value = "Subtitle")
    private String subtitle;

    /**
     * The GAEventCategory key fills gaCategoryLabel.
     */
    @SerializedName(value = "GAEventCategory")
    private String gaCategoryLabel;

    public final String getGaCategoryLabel() {
        return gaCategoryLabel;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getTitle() {
        return title;
    }
}
