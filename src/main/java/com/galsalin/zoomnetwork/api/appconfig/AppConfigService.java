package com.galsalin.zoomnetwork.api.appconfig;

import com.galsalin.zoomnetwork.api.appconfig.responsemodel.AppConfigDTO;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The app configuration, served from the brick base URL.
 */
public interface AppConfigService {
    @GET("app-config")
    Call<AppConfigDTO> getAppConfig();
}
