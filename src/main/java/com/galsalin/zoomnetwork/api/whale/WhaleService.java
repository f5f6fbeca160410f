/*
 * Retrofit declaration that sends one WhaleRequestDTO per Call, converted by the creating
 * Retrofit's body converter, to whale/event.
 */
package com.galsalin.zoomnetwork.api.whale;

import com.galsalin.zoomnetwork.api.whale.requestmodel.WhaleRequestDTO;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Event posts; the answer is not read.
 */
public interface WhaleService {
    @POST("whale/event")
    Call<ResponseBody> sendWhaleEvent(@Body WhaleRequestDTO request);
}
