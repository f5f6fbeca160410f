/*
 * Declares a Retrofit endpoint that fetches one page of feed items, with page number and page size
 * in the URL path and type filters in the query. DefaultImpls adds a static helper that can
 * substitute a default page size.
 */
package com.galsalin.zoomnetwork.api.feed;

import com.galsalin.zoomnetwork.api.feed.responsemodel.FeedResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FeedService {
    /**
     * Retrofit sends each element of types as a separate type query parameter.
     */
    @GET("/brickz/feed/{paginations}/{itemForPage}")
    @NotNull
    Call<List<FeedResponse>> getFeed(@Path("paginations") int pagination,
                                     @Path("itemForPage") int items_for_page,
                                     @Query("type") List<String> types);

    final class DefaultImpls {
        // Uses a page size of 20 when bit 1 of the mask is set
        public static Call getFeed$default(FeedService service, int pagination, int items_for_page, List types, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFeed");
            }
            // Traced: mask 2 with items_for_page 5 requests 20 per page, while mask 0 sends the 5
            // unchanged; other bits have no effect.
            return service.getFeed(pagination, (mask & 2) != 0 ? 20 : items_for_page, types);
        }
    }
}
