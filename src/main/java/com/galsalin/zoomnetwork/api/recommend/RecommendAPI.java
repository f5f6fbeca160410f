/*
 * Singleton that builds one Retrofit client for the recommend service when the class loads and
 * wraps each call in a RequestHandler request. The three named chat fetches pass fixed ids through
 * fetchChat.
 */
package com.galsalin.zoomnetwork.api.recommend;

import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomnetwork.util.GsonBuilder;
import com.galsalin.zoomnetwork.util.HttpLogInterceptor;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.RequestHandler;
import com.galsalin.zoomnetwork.util.ResponseCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public final class RecommendAPI {

    @NotNull
    public static final RecommendAPI INSTANCE = new RecommendAPI();

    private final static RecommendService service;

    /**
     * Read once at class load, so later config changes never reach the client. It must stay above
     * the static block, because initializers run in text order and the block reads it.
     */
    private static final String BASE_URL = RemoteConfig.getInstance().getString("RECOMMEND_URL");

    private RecommendAPI() {
    }

    static {
        Retrofit.Builder retrofit = new Retrofit.Builder();
        // logging interceptor and two 10 second timeouts
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .addInterceptor(HttpLogInterceptor.INSTANCE.createLoggingInterceptor())
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS);
        // The service proxy, parsed with the shared Gson, is created once and reused by every
        // fetch.
        service = retrofit
                .client(client.build())
                .baseUrl(BASE_URL)
                .addConverterFactory(
                        GsonConverterFactory.create(
                                GsonBuilder.INSTANCE.getGson()
                        )).build()
                .create(RecommendService.class);
    }

    /**
     * Static, unlike the chat fetches, so callers reach it through the class rather than INSTANCE.
     */
    public static NetworkRequestInstance fetchIds(ResponseCallback responseCallback) {
        return RequestHandler.INSTANCE.makeRequest(service.getIds(), responseCallback);
    }

    /**
     * Hands the unsent call and the callback to RequestHandler; id becomes the id query value of
     * the chat GET.
     */
    public final NetworkRequestInstance fetchChat(
            String id,
            ResponseCallback responseCallback
    ) {
        return RequestHandler.INSTANCE.makeRequest(
                service.getChat(id), responseCallback
        );
    }

    /**
     * Equivalent to fetchChat with "login"; the expert and error variants differ only in that
     * string.
     */
    public final NetworkRequestInstance fetchLoginChat(
            ResponseCallback responseCallback
    ) {
        return this.fetchChat("login", responseCallback);
    }

    public final NetworkRequestInstance fetchExpertChat(
            ResponseCallback responseCallback
    ) {
        return this.fetchChat("expert", responseCallback);
    }

    public final NetworkRequestInstance fetchErrorChat(
            ResponseCallback responseCallback
    ) {
        return this.fetchChat("error", responseCallback);
    }


}
