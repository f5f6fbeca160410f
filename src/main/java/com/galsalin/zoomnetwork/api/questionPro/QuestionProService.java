/*
 * Retrofit interface that POSTs a survey request as JSON, passing the key in an api-key header and
 * returning the parsed response.
 */
package com.galsalin.zoomnetwork.api.questionPro;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface QuestionProService {

    @Headers({"Content-Type: application/json"})
    @POST(value = "cx/transactions/survey-url")
    Call<QuestionProResponse> requestSurveyUrl(
            @Header("api-key") @NotNull String apiKey,
            @Body @NotNull QuestionProRequest dto);
}
