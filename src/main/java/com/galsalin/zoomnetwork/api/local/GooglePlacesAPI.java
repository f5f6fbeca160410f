/*
 * Builds Retrofit instances for a given base URL that all share one OkHttpClient. It also keeps a
 * GooglePlacesServices proxy created from the instance for the Google Maps API host.
 */
package com.galsalin.zoomnetwork.api.local;

import com.galsalin.zoomnetwork.util.GsonBuilder;
import com.galsalin.zoomnetwork.util.UserAgentInterceptor;

import f.e.a.a.a.f_2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class GooglePlacesAPI {

    public static final GooglePlacesAPI INSTANCE = new GooglePlacesAPI();

    private static final OkHttpClient okHttpClient;

    public final Retrofit createRetrofit(String baseUrl) {
        // Every Retrofit built here uses the shared okHttpClient and a Gson converter made from
        // GsonBuilder.INSTANCE.
        Retrofit retrofit = (new Retrofit.Builder()).addCallAdapterFactory(f_2.a()).addConverterFactory(GsonConverterFactory.create(GsonBuilder.INSTANCE.build())).baseUrl(baseUrl).client(okHttpClient).build();
        return retrofit;
    }

    private GooglePlacesAPI() {
    }

    private static final GooglePlacesServices service;

    static {
        // Must be assigned before the createRetrofit call on the next line, which reads this
        // field; swapping the two would pass a null client to Retrofit.Builder.
        okHttpClient = (new OkHttpClient.Builder()).c(1L, TimeUnit.SECONDS).b(1L, TimeUnit.SECONDS).a(new UserAgentInterceptor()).build();
        Object retrofitService = INSTANCE.createRetrofit("https://maps.googleapis.com").create(GooglePlacesServices.class);
        service = (GooglePlacesServices)retrofitService;
    }
}
