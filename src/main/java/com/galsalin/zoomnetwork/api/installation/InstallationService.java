/*
 * Retrofit endpoint that registers an app installation, sending device and app details as query
 * parameters and receiving an Integer.
 */
package com.galsalin.zoomnetwork.api.installation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InstallationService {

    /**
     * deviceType is fixed in the path; Retrofit leaves out any query parameter whose value is
     * null, so userId and the String arguments may be null, while the int installationId is always
     * sent.
     */
    @GET("installation/register?deviceType=ANDROID")
    @NotNull
    Call<Integer> registerInstallation(@Query("id") int installationId,
                                       @Query("installReferrer") String referrerString,
                                       @Query("deviceName") String deviceName,
                                       @Query("deviceToken") String deviceToken,
                                       @Query("androidDeviceId") String deviceId,
                                       @Query("aifa") String aifa,
                                       @Query("pushType") @NotNull String pushType,
                                       @Query("registrationSource") String registrationSource,
                                       @Query("appVersion") String appVersion,
                                       @Query("userId") Integer userId
                                    );
}
