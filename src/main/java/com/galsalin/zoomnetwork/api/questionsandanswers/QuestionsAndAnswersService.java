/*
 * Retrofit interface for a product's question thread: one GET reads its comments for a site, and
 * one POST adds a comment through the private path.
 */
package com.galsalin.zoomnetwork.api.questionsandanswers;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.galsalin.zoomnetwork.sharedmodels.QuestionsAndAnswersDTO;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface QuestionsAndAnswersService {

    /**
     * Retrofit leaves a null query value out of the URL, so a null cursor sends no cursor
     * parameter.
     */
    @GET(value = "q3a/thread/{prodId}/comments")
    Call<QuestionsAndAnswersDTO> fetchComments(
            @Path("prodId") int productID,
            @Query("site") String site,
            @Query("cursor") String cursor
    );

    /**
     * Returns Unit, so the call reports only success or failure and no body value.
     */
    @POST(value = "q3a/private/thread/{prodId}/comments")
    public Call<Unit> postComment(
            @Path("prodId") int productID,
            @Query("site") String site,
            @Body @NotNull QuestionsAndAnswersRequest dto);
}
