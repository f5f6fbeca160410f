/*
 * Retrofit endpoint that posts a LeadLogDTO to lead/logMkpLead as the request body and parses the
 * reply into a LeadLogResponseDTO.
 */
package com.galsalin.zoomnetwork.api.lead;

import com.galsalin.zoomnetwork.api.lead.requestmodel.LeadLogDTO;
import com.galsalin.zoomnetwork.api.lead.responsemodel.LeadLogResponseDTO;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LeadService {

    @POST("lead/logMkpLead")
    @NotNull
    Call<LeadLogResponseDTO> logMkpLead(@Body @NotNull LeadLogDTO leadLogDTO);
}
