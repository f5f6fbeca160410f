/*
 * One video entry with an id, a title and a thumbnail.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PublicationVideos implements Serializable {

    private String videoId;

    /**
     * Capitalized Title and Thumbnail keys map onto the lower-case fields; videoId keeps its own
     * name.
     */
    @SerializedName(value = "Title")
    private String title;

    @SerializedName(value = "Thumbnail")
    private PublicationVideoThumb thumbnail;

    public final PublicationVideoThumb getThumbnail() {
        return thumbnail;
    }

    public final String getTitle() {
        return title;
    }

    public final String getVideoId() {
        return videoId;
    }
}
