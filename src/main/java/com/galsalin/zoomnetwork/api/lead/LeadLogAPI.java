/*
 * Builds a shared OkHttp client and Retrofit instance when the interface's static fields
 * initialize, and exposes a LeadLogAPI proxy created from them.
 */
package com.galsalin.zoomnetwork.api.lead;

import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomnetwork.util.GsonBuilder;
import com.galsalin.zoomnetwork.util.UserAgentInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public interface LeadLogAPI {

    /**
     * Connect and read timeouts are both 3 seconds, and every request passes through
     * UserAgentInterceptor.
     */
    static OkHttpClient createOkHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(3, TimeUnit.SECONDS);
        builder.readTimeout(3, TimeUnit.SECONDS);
        builder.addInterceptor(new UserAgentInterceptor());
        return builder.build();
    }

    /**
     * Interface fields initialize in textual order, so this must stay above retrofit, which reads
     * it.
     */
    static OkHttpClient okHttpClient = createOkHttpClient();

    /**
     * The base URL is read from RemoteConfig once, at initialization.
     */
    static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(RemoteConfig.getInstance().getBaseCoreURL())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder.INSTANCE.getGson()))
            .client(okHttpClient)
            .build();

    LeadLogAPI service = retrofit.create(LeadLogAPI.class);
}
