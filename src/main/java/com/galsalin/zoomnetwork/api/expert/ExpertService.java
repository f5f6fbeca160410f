/*
 * Retrofit service for the expert feature. One POST submits a question, and two GETs walk a
 * category, section and article hierarchy, where section ids from fetchCategorySections are the
 * input to fetchSectionArticles.
 */
package com.galsalin.zoomnetwork.api.expert;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.galsalin.zoomnetwork.api.expert.requestmodel.SendAskToExpertDTO;
import com.galsalin.zoomnetwork.api.expert.responsemodel.WizardExpertArticleDTO;
import com.galsalin.zoomnetwork.api.expert.responsemodel.WizardExpertSectionDTO;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface ExpertService {
    @POST("expert/ask")
    @NotNull
    Call<ResponseBody> sendAskToExpert(@Body @NotNull SendAskToExpertDTO request);

    @GET("wizardExpertZendesk/category/{categoryId}/sections")
    @NotNull
    Call<WizardExpertSectionDTO> fetchCategorySections(@Path("categoryId") Long categoryId);

    @GET("wizardExpertZendesk/section/{sectionId}/articles")
    @NotNull
    Call<WizardExpertArticleDTO> fetchSectionArticles(@Path("sectionId") Long sectionId);
}
