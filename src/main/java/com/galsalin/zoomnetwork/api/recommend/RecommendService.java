/*
 * Retrofit interface with two GETs whose paths resolve against the base URL: one returns a list of
 * id strings, and one returns a chat picked by an id query.
 */
package com.galsalin.zoomnetwork.api.recommend;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.galsalin.zoomnetwork.api.recommend.responsemodel.RecommendChatDTO;

import java.util.List;

import retrofit2.Call;

public interface RecommendService {

    @GET(value = "ids")
    Call<List<String>> getIds();

    @GET(value = "chat")
    Call<RecommendChatDTO> getChat(@Query("id") String id);

}
