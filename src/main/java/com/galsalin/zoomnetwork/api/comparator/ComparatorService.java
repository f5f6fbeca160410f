/*
 * Defines the Retrofit GET call that compares up to five products, plus a helper that fills in
 * omitted arguments before calling it. The helper reads a bit mask, replaces each flagged argument
 * with its default, and then passes all seven values to fetchComparison.
 */
package com.galsalin.zoomnetwork.api.comparator;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.api.comparator.response.ComparatorResponse;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface ComparatorService {
    /**
     * Each id is sent as a repeated product_id query parameter. Retrofit skips null values, so
     * empty slots add nothing to the URL.
     */
    @GET("restql/run-query/app/product_compare/1")
    @NotNull
    Call<ComparatorResponse> fetchComparison(@Query("product_id") String firstProductId, @Query("product_id") String secondProductId, @Query("product_id") String thirdProductId, @Query("product_id") String fourthProductId, @Query("product_id") String fifthProductId, @Query("og") String origin, @Query("tenant") String tenant);

    public static final class DefaultImpls {
        /**
         * Bits 4, 8, 16, 32 and 64 select the third to fifth ids, origin and tenant for
         * defaulting, while the first two ids always pass through unchanged. Example: mask 28
         * (4+8+16) sets ids three to five to null and keeps the given origin and tenant.
         */
        public static Call fetchComparison$default(ComparatorService comparatorService, String firstProductId, String secondProductId, String thirdProductId, String fourthProductId, String fifthProductId, String origin, String tenant, int mask, Object marker) {
            // A non-null marker throws before any argument is changed.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchComparison");
            } if ((mask & 4) != 0) {
                thirdProductId = null;
            }
            if ((mask & 8) != 0) {
                fourthProductId = null;
            }
            if ((mask & 16) != 0) {
                fifthProductId = null;
            }
            if ((mask & 32) != 0) {
                // The default origin is read from the app session at call time through the
                // application context.
                origin = AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext());
            }
            if ((mask & 64) != 0) {
                tenant = "DEFAULT";
            }
            return comparatorService.fetchComparison(firstProductId, secondProductId, thirdProductId, fourthProductId, fifthProductId, origin, tenant);
        }
    }
}
