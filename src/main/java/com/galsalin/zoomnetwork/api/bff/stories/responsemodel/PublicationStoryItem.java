/*
 * Gson model for the payload that PublicationStory carries: SectionHeader maps to a
 * PublicationStoryHeader, and StoryCards maps to a list of PublicationStoryCards groups. Either is
 * null when its key is absent.
 */
package com.galsalin.zoomnetwork.api.bff.stories.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class PublicationStoryItem implements Serializable {
    @SerializedName("StoryCards")
    private List<PublicationStoryCards> storyCards;
    @SerializedName("SectionHeader")
    private PublicationStoryHeader storyHeader;

    public final List<PublicationStoryCards> getStoryCards() {
        return this.storyCards;
    }

    public final PublicationStoryHeader getStoryHeader() {
        return this.storyHeader;
    }
}
