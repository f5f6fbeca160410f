package com.galsalin.zoomnetwork.api.authentication.sms;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Sends a PIN code to a phone by SMS, and checks a code the user typed.
 */
public interface SmsAuthenticationService {
    @POST("pincode/send")
    Call<ResponseBody> sendPincode(@Query("tenant") String tenant, @Body SmsRequest request);

    @POST("pincode/validate")
    Call<SmsResponse> validatePincode(@Query("tenant") String tenant, @Body SmsRequest request);
}
