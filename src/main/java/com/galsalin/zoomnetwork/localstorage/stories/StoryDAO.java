package com.galsalin.zoomnetwork.localstorage.stories;

import com.galsalin.zoomnetwork.localstorage.stories.entity.StoryEntity;

import java.util.List;

public interface StoryDAO {

    // Watched stories of one category created at or after the given time, newest first
    List<StoryEntity> findWatchedStoriesByCategory(long since, String category);

    // Watched stories created at or after the given time, oldest first
    List<StoryEntity> findWatchedStoriesSince(long since);

    /**
     * The implementation inserts all given stories inside one transaction.
     */
    void insertStories(StoryEntity... stories);

    /**
     * Deletes rows created strictly before until; a timestamp equal to until is kept.
     */
    void deleteStoriesOlderThan(long until);

}
