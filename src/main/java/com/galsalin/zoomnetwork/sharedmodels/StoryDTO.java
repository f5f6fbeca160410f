/*
 * A story with an image, title, colors, active flag and its content items; only the active flag
 * has a reader.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class StoryDTO implements Serializable {
    private String image;
    /**
     * The annotation fixes the JSON key to isActive, so renaming the field does not change the key
     * it is read from.
     */
    @SerializedName("isActive")
    private boolean isActive;
    private String offColor;
    private String onColor;
    private List<StoryContentDTO> storyContent;
    private String title;

    public final boolean isActive() {
        return isActive;
    }
}
