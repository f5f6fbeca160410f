/*
 * Fetches facets for a search term and caches each successful result per query in a static map for
 * the rest of the process. getFacets answers from the map synchronously when the query is known,
 * and otherwise enqueues fetchFacets through RequestHandler, storing the result before forwarding
 * it. Errors are passed on without caching, so a later call with the same query tries the network
 * again.
 */
package com.galsalin.zoomnetwork.api.algolia;

import com.galsalin.zoomnetwork.api.algolia.responsemodel.AlgoliaFacetsDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.util.GsonBuilder;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.RequestHandler;
import com.galsalin.zoomnetwork.util.ResponseCallback;
import com.galsalin.zoomnetwork.util.UserAgentInterceptor;

import f.e.a.a.a.f_2;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import m.x;

import p.b_2;
import p.m_2;
import p.p.a.a;

/**
 * A simple singleton for accessing the AlgoliaFacetsService
 */
public final class AlgoliaFacetsApi {
    public static final AlgoliaFacetsApi INSTANCE = new AlgoliaFacetsApi();
    private static final x okHttpClient = new x.b_2()
                                                  .c(3, TimeUnit.SECONDS)
                                                  .b(3, TimeUnit.SECONDS)
                                                  .a(new UserAgentInterceptor())
                                                  .a();
    private static final AlgoliaFacetsService service = INSTANCE.createRetrofit().a(AlgoliaFacetsService.class);
    /**
     * Keyed by the raw query string; entries are only added, never removed.
     */
    private static final HashMap<String, AlgoliaFacetsDTO> algoliaFacetsList = new HashMap();

    private AlgoliaFacetsApi() {
    }


    public final NetworkRequestInstance getFacets(final String query, final ResponseCallback<AlgoliaFacetsDTO> callback) {
        b_2 call;
        // A cached null value throws NullPointerException here, which happens on every later call
        // once a null response has been stored below.
        if (algoliaFacetsList.containsKey(query)) {
            AlgoliaFacetsDTO algoliaFacetsDTO = algoliaFacetsList.get(query);
            if (algoliaFacetsDTO != null) {
                callback.onSuccess(algoliaFacetsDTO);
                // No request was made, so the handle wraps null; on this path callback.onSuccess
                // runs before return and onComplete is not called.
                return new NetworkRequestInstance(null);
            }
            throw new NullPointerException();
        }
        call = service.fetchFacets(query);
        return RequestHandler.INSTANCE.enqueue(call, new ResponseCallback<AlgoliaFacetsDTO>() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onSuccess(AlgoliaFacetsDTO response) {
                // Stored before forwarding, so a second call with this query is served from the
                // map; a null response is stored too and then throws below.
                algoliaFacetsList.put(query, response);
                AlgoliaFacetsDTO algoliaFacetsDTO = algoliaFacetsList.get(query);
                if (algoliaFacetsDTO != null) {
                    callback.onSuccess(algoliaFacetsDTO);
                    return;
                }
                throw new NullPointerException();
            }

            @Override
            public void onError(HttpException exception) {
                callback.onError(exception);
            }
        });
    }

    public final m_2 createRetrofit() {
        return new m_2.b_2()
                       .a(f_2.a())
                       .a(a.a(GsonBuilder.INSTANCE.getGson()))
                       .a("https://facets.example")
                       .a(okHttpClient)
                       .a();
    }
}
