/*
 * Singleton that builds the article search service once, when the class loads, from a client with
 * fixed timeouts and the shared Gson; callers obtain it through getService.
 */
package com.galsalin.zoomnetwork.api.algolia;

import com.galsalin.zoomnetwork.util.GsonBuilder;

import f.e.a.a.a.f_2;

import java.util.concurrent.TimeUnit;

import m.x;

import p.m_2;
import p.p.a.a;

/**
 * A simple singleton for accessing the AlgoliaService
 */
public final class AlgoliaAPI {

    public static final AlgoliaAPI INSTANCE = new AlgoliaAPI();

    private static final x okHttpClient = new x.b_2()
                                                 .c(4, TimeUnit.SECONDS)
                                                 .b(4, TimeUnit.SECONDS)
                                                 .a();
    /**
     * Must stay below okHttpClient: static fields initialize in textual order, and createRetrofit
     * reads okHttpClient, which would still be null if this ran first.
     */
    private static final AlgoliaService service = INSTANCE.createRetrofit().a(AlgoliaService.class);

    private AlgoliaAPI() {
    }

    /**
     * get AlgoliaService instance
     *
     * @return AlgoliaService
     */
    public final AlgoliaService getService() {
        return service;
    }

    public final m_2 createRetrofit() {
        return new m_2.b_2()
                       .a(f_2.a())
                       .a(a.a(GsonBuilder.INSTANCE.getGson()))
                       .a("https://search-api.example")
                       .a(okHttpClient)
                       .a();
    }
}
