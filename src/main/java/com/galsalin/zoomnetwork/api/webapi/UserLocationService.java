package com.galsalin.zoomnetwork.api.webapi;

import com.galsalin.zoomnetwork.api.webapi.responsetmodel.GeoIPLocationDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The user's location: from the caller's IP address, or looked up by the value given.
 */
public interface UserLocationService {
    @GET("location")
    Call<GeoIPLocationDTO> getLocation();

    @GET("location/{ip}")
    Call<GeoIPLocationDTO> getLocationByIp(@Path("ip") String ip);
}
