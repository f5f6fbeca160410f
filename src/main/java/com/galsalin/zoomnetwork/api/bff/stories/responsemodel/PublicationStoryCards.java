/*
 * Gson model for one group of story cards: a title, a subtitle, a color string, an icon, and the
 * list of Story entries in the group. Gson fills the fields by reflection from the capitalized
 * JSON keys, and the getters only read them. A missing key leaves its field null, including the
 * stories list, so callers iterating getStories must handle null.
 */
package com.galsalin.zoomnetwork.api.bff.stories.responsemodel;

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationImage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class PublicationStoryCards implements Serializable {
    @SerializedName("Color")
    private String color;
    @SerializedName("Icon")
    private PublicationImage icon;
    @SerializedName("Stories")
    private List<Story> stories;
    @SerializedName("Subtitle")
    private String subtitle;
    @SerializedName("Title")
    private String title;

    public final String getColor() {
        return this.color;
    }

    public final PublicationImage getIcon() {
        return this.icon;
    }

    public final List<Story> getStories() {
        return this.stories;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }
}
