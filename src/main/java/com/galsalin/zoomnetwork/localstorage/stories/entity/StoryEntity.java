/*
 * Mutable row holder for the StoryEntity table. StoryDAO_Impl reads its getters when inserting and
 * fills a new instance through the setters for each row a query returns. No field is validated. An
 * id left at its default 0 is stored as NULL by the nullif in the INSERT.
 */
package com.galsalin.zoomnetwork.localstorage.stories.entity;

public final class StoryEntity {

    private int id;
    private int itemId;
    private int storyType;
    private long creationTimeStamp;
    /**
     * Persisted as 1 or 0, and any nonzero stored value reads back as true.
     */
    private boolean isWatched;
    private int filterOption;
    /**
     * The only nullable field. A null category never matches in findWatchedStoriesByCategory.
     */
    private String category;

    public final void setId(int id) {
        this.id = id;
    }

    public final void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public final void setStoryType(int storyType) {
        this.storyType = storyType;
    }

    public final void setCreationTimeStamp(long creationTimeStamp) {
        this.creationTimeStamp = creationTimeStamp;
    }

    public final void setWatched(boolean isWatched) {
        this.isWatched = isWatched;
    }

    public final void setFilterOption(int filterOption) {
        this.filterOption = filterOption;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final int getId() {
        return this.id;
    }

    public final int getItemId() {
        return this.itemId;
    }

    public final int getStoryType() {
        return this.storyType;
    }

    public final long getCreationTimeStamp() {
        return this.creationTimeStamp;
    }

    public final boolean isWatched() {
        return this.isWatched;
    }

    public final int getFilterOption() {
        return this.filterOption;
    }

    public final String getCategory() {
        return this.category;
    }
}
