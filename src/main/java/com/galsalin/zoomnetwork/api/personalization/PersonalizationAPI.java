/*
 * Singleton that requests home-screen personalization. fetchHomePersonalization combines the
 * stored zip code, the caller's icon size and a request body into a PersonalizationService call.
 * It then hands that call and the callback to RequestHandler.
 */
package com.galsalin.zoomnetwork.api.personalization;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.api.personalization.requestmodel.HomePersonalizationRequestDTO;
import com.galsalin.zoomnetwork.api.personalization.responsemodel.HomePersonalizationApiDTO;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.RequestHandler;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.ZoomBaseAPI;
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils;

import retrofit2.Call;

public final class PersonalizationAPI extends ZoomBaseAPI {

    private static final PersonalizationService service;

    private PersonalizationAPI() {
    }

    public final NetworkRequestInstance fetchHomePersonalization(HomePersonalizationRequestDTO request, int iconSize, ResponseCallback<HomePersonalizationApiDTO> callback) {
        // Read from user preferences on every call, so a changed zip code applies to the next
        // request. A non-empty value goes through normalize first, and imageType is always passed
        // as null, which Retrofit omits.
        String zipCode = ZoomNetworkApplication.Companion.getUserPreferences().getZipCode();
        // The zip code is only sent when one is stored
        Call call = PersonalizationAPI.service.fetchHomePersonalization(ZoomNetStringUtils.INSTANCE.isNullOrEmpty(zipCode) ? null : ZoomNetStringUtils.INSTANCE.normalize(zipCode), null, iconSize, request);
        return RequestHandler.INSTANCE.enqueue(call, callback);
    }

    /**
     * Declared above the static block so INSTANCE is already set when the block calls retrofit()
     * on it.
     */
    public static final PersonalizationAPI INSTANCE = new PersonalizationAPI();
    static {
        Object retrofitService = INSTANCE.retrofit().create(PersonalizationService.class);
        service = (PersonalizationService)retrofitService;
    }
}
