/*
 * Retrofit endpoint that fetches one story by its slug, sent as the slug query parameter, and
 * converts the response body into PublicationStory.
 */
package com.galsalin.zoomnetwork.api.bff.stories;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.galsalin.zoomnetwork.api.bff.stories.responsemodel.PublicationStory;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface StoriesService {

    @NotNull
    @GET("/brickz/stories/by-slug")
    Call<PublicationStory> getStoryBySlug(@Query("slug") @NotNull String slug);
}
