/*
 * Gson model for a section header with a title and a subtitle, read from the Title and Subtitle
 * keys; either one is null when its key is missing.
 */
package com.galsalin.zoomnetwork.api.bff.stories.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PublicationStoryHeader implements Serializable {
    @SerializedName("Subtitle")
    private String subtitle;
    @SerializedName("Title")
    private String title;

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }
}
