/*
 * Serializable record of one seen story, holding its id, story type and filter option, filled in
 * through setters.
 */
package com.galsalin.zoomnetwork.api.personalization.requestmodel;

import com.galsalin.zoomnetwork.sharedenumerations.StoryType;

import java.io.Serializable;

public final class StorySeenItemDTO implements Serializable {

    private StoryType itemType;
    private Integer id;
    private int filterOption;

    public final void setFilterOption(int filterOption) {
        this.filterOption = filterOption;
    }

    public final void setItemType(StoryType itemType) {
        this.itemType = itemType;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public StorySeenItemDTO() {
        // Stays StoryType.UNKNOW until setItemType is called; if unset, id stays null and
        // filterOption stays 0.
        this.itemType = StoryType.UNKNOW;
    }
}
