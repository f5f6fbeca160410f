/*
 * Top-level stories response model; Gson fills result from the StoriesTrail key, and result stays
 * null when that key is missing.
 */
package com.galsalin.zoomnetwork.api.bff.stories.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PublicationStory implements Serializable {

    @SerializedName("StoriesTrail")
    private PublicationStoryItem result;

    public final PublicationStoryItem getResult() {
        return this.result;
    }
}
