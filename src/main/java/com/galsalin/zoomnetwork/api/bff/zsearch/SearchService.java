/*
 * Retrofit endpoints for search: result pages, conversational search, best deals, suggestions,
 * article search, and posting analytics. The restql endpoints take a SearchRequest as a JSON body,
 * plus query parameters for origin, tenant, skin and, on some endpoints, fallback category,
 * feature flags and brand. The short default methods take only the request, and sometimes a
 * fallback category id, and route through DefaultImpls. DefaultImpls fills the remaining
 * parameters, then calls the full abstract method that Retrofit implements. Defaults are read at
 * each call, so a changed session origin or remote config value shows up on the next request.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.api.algolia.responsemodel.AlgoliaArticlesDTO;
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchAnalyticsRequest;
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequest;
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SuggestionHits;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;

import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface SearchService {

    /**
     * These helpers fill in defaulted arguments. Each bit of defaultMask (2, 4, 8, 32, 64) selects
     * the default for one parameter by its position, and a clear bit keeps the caller's value. Bit
     * 16 has no default here, so fallbackCatId always passes through unchanged. For example, mask
     * 10 (2|8) on getResult uses tenant "DEFAULT" and skinId "1" but keeps the given origin.
     */
    // Calls that leave origin, tenant, skin, feature flags and brand out take DefaultImpls'
    // defaults; the one Integer argument is the fallbackCatId query
    @SuppressWarnings("unchecked")
    default Call<ResponseBody> getFullResult(SearchRequest request, Integer fallbackCatId) {
        // Mask 46 is 2|4|8|32, so origin comes from the app session, tenant becomes "DEFAULT",
        // skinId becomes "1", and featureFlags takes the remote config value; the four null
        // placeholders are discarded.
        return DefaultImpls.getFullResult$default(this, request, null, null, null, fallbackCatId, null, 46, null);
    }

    /**
     * DefaultImpls helpers return a raw Call, which is why each wrapper suppresses the unchecked
     * conversion to Call<ResponseBody>.
     */
    @SuppressWarnings("unchecked")
    default Call<ResponseBody> getFullResultConvSearch(SearchRequest request, Integer fallbackCatId) {
        // Mask 110 is 2|4|8|32|64: the same four defaults as getFullResult plus brand "zoom", so
        // only the request and fallbackCatId come from the caller.
        return DefaultImpls.getFullResultConvSearch$default(this, request, null, null, null, fallbackCatId, null, null, 110, null);
    }

    @SuppressWarnings("unchecked")
    default Call<ResponseBody> getBestDeals(SearchRequest request, Integer fallbackCatId) {
        // Same mask and argument layout as the conversational wrapper, but the call goes to the
        // best_deals query.
        return DefaultImpls.getBestDeals$default(this, request, null, null, null, fallbackCatId, null, null, 110, null);
    }

    @SuppressWarnings("unchecked")
    default io.reactivex.Observable<ResponseBody> getObservableResult(SearchRequest request) {
        // Mask 14 (2|4|8) defaults all three query values. Here bit 2 is tenant and bit 4 is
        // origin, the reverse of the fallbackCatId family, because these methods list tenant
        // before origin.
        return DefaultImpls.getObservableResult$default(this, request, null, null, null, 14, null);
    }

    @SuppressWarnings("unchecked")
    default Call<ResponseBody> getResult(SearchRequest request) {
        // Same defaults and same serp_items path as the observable wrapper, but the result is a
        // Retrofit Call that the caller executes or enqueues.
        return DefaultImpls.getResult$default(this, request, null, null, null, 14, null);
    }

    @SuppressWarnings("unchecked")
    default Call<ResponseBody> getBestDealsLight(SearchRequest request) {
        // Mask 14 again gives tenant "DEFAULT", the session origin, and skinId "1" for the light
        // best-deals query.
        return DefaultImpls.getBestDealsLight$default(this, request, null, null, null, 14, null);
    }

    /**
     * Each helper evaluates a default only when its bit is set, so the session origin and remote
     * config are not read for values the caller supplies.
     */
    public static final class DefaultImpls {
        public static Call getFullResult$default(SearchService searchService, SearchRequest searchRequest, String origin, String tenant, String skinId, Integer fallbackCatId, String featureFlags, int defaultMask, Object handler) {
            // Every wrapper in this interface passes a null handler, so the exception below is
            // reached only by a direct call that passes a non-null handler.
            if (handler == null) {
                // Argument order here is origin, tenant, skinId, so bit 2 maps to origin and bit 4
                // to tenant. A null fallbackCatId makes Retrofit leave that query parameter out.
                return searchService.getFullResult(searchRequest, (defaultMask & 2) != 0 ? AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext()) : origin, (defaultMask & 4) != 0 ? "DEFAULT" : tenant, (defaultMask & 8) != 0 ? "1" : skinId, fallbackCatId, (defaultMask & 32) != 0 ? RemoteConfig.getInstance().getString("SEARCH_FEATURE_FLAGS") : featureFlags);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFullResult");
        }

        public static Call getFullResultConvSearch$default(SearchService searchService, SearchRequest searchRequest, String origin, String tenant, String skinId, Integer fallbackCatId, String featureFlags, String brand, int defaultMask, Object handler) {
            if (handler == null) {
                // Bit 64 adds the brand default "zoom", which fills the required brand query.
                return searchService.getFullResultConvSearch(searchRequest, (defaultMask & 2) != 0 ? AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext()) : origin, (defaultMask & 4) != 0 ? "DEFAULT" : tenant, (defaultMask & 8) != 0 ? "1" : skinId, fallbackCatId, (defaultMask & 32) != 0 ? RemoteConfig.getInstance().getString("SEARCH_FEATURE_FLAGS") : featureFlags, (defaultMask & 64) != 0 ? "zoom" : brand);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFullResultConvSearch");
        }

        public static io.reactivex.Observable getObservableResult$default(SearchService searchService, SearchRequest searchRequest, String tenant, String origin, String skinId, int defaultMask, Object handler) {
            if (handler == null) {
                // Bit 2 selects tenant and bit 4 selects origin, following this method's
                // tenant-first order; reusing the other family's masks would swap which value is
                // defaulted.
                return searchService.getObservableResult(searchRequest, (defaultMask & 2) != 0 ? "DEFAULT" : tenant, (defaultMask & 4) != 0 ? AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext()) : origin, (defaultMask & 8) != 0 ? "1" : skinId);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getObservableResult");
        }

        public static Call getResult$default(SearchService searchService, SearchRequest searchRequest, String tenant, String origin, String skinId, int defaultMask, Object handler) {
            if (handler == null) {
                // Same tenant-first bit mapping as the observable helper.
                return searchService.getResult(searchRequest, (defaultMask & 2) != 0 ? "DEFAULT" : tenant, (defaultMask & 4) != 0 ? AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext()) : origin, (defaultMask & 8) != 0 ? "1" : skinId);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getResult");
        }

        public static Call getBestDeals$default(SearchService searchService, SearchRequest searchRequest, String origin, String tenant, String skinId, Integer fallbackCatId, String featureFlags, String brand, int defaultMask, Object handler) {
            if (handler == null) {
                // Same bit mapping as the conversational helper, including bit 64 for brand.
                return searchService.getBestDeals(searchRequest, (defaultMask & 2) != 0 ? AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext()) : origin, (defaultMask & 4) != 0 ? "DEFAULT" : tenant, (defaultMask & 8) != 0 ? "1" : skinId, fallbackCatId, (defaultMask & 32) != 0 ? RemoteConfig.getInstance().getString("SEARCH_FEATURE_FLAGS") : featureFlags, (defaultMask & 64) != 0 ? "zoom" : brand);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBestDeals");
        }

        public static Call getBestDealsLight$default(SearchService searchService, SearchRequest searchRequest, String tenant, String origin, String skinId, int defaultMask, Object handler) {
            if (handler == null) {
                // Tenant-first mapping again: bit 2 is tenant, bit 4 is origin, bit 8 is skinId.
                return searchService.getBestDealsLight(searchRequest, (defaultMask & 2) != 0 ? "DEFAULT" : tenant, (defaultMask & 4) != 0 ? AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext()) : origin, (defaultMask & 8) != 0 ? "1" : skinId);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBestDealsLight");
        }
    }

    /**
     * Sends a list of analytics records as a single request body rather than one call per record.
     */
    @POST("search/analytics")
    @NotNull
    Call<ResponseBody> postSearchAnalytics(@Body @NotNull List<SearchAnalyticsRequest> searchAnalyticsRequest);

    /**
     * Full results-page query. Origin is required, while tenant, skinId, fallbackCatId and
     * featureFlags may be null and are then left out of the URL.
     */
    @Headers({"Content-Type: application/json"})
    @POST("restql/run-query/app/serp/1")
    @NotNull
    Call<ResponseBody> getFullResult(@Body @NotNull SearchRequest searchRequest, @Query("og") @NotNull String origin, @Query("tenant") String tenant, @Query("skinId") String skinId, @Query("fallbackCatId") Integer fallbackCatId, @Query("featureFlags") String featureFlags);

    /**
     * Conversational-search variant of the results query that also requires a brand.
     */
    @Headers({"Content-Type: application/json"})
    @POST("restql/run-query/app/serp_items_conv_search/1")
    @NotNull
    Call<ResponseBody> getFullResultConvSearch(@Body @NotNull SearchRequest searchRequest, @Query("og") @NotNull String origin, @Query("tenant") String tenant, @Query("skinId") String skinId, @Query("fallbackCatId") Integer fallbackCatId, @Query("featureFlags") String featureFlags, @Query("brand") @NotNull String brand);

    /**
     * Shares its path and parameters with getResult; only the return type differs, delivering the
     * response through an RxJava Observable.
     */
    @Headers({"Content-Type: application/json"})
    @POST("restql/run-query/app/serp_items/1")
    @NotNull
    io.reactivex.Observable<ResponseBody> getObservableResult(@Body @NotNull SearchRequest searchRequest, @Query("tenant") String tenant, @Query("og") @NotNull String origin, @Query("skinId") String skinId);

    @Headers({"Content-Type: application/json"})
    @POST("restql/run-query/app/serp_items/1")
    @NotNull
    Call<ResponseBody> getResult(@Body @NotNull SearchRequest searchRequest, @Query("tenant") String tenant, @Query("og") @NotNull String origin, @Query("skinId") String skinId);

    /**
     * Returns a typed AlgoliaArticlesDTO converted from the body, unlike the raw ResponseBody
     * returned by the other endpoints here.
     */
    @POST("search/articles")
    @NotNull
    Call<AlgoliaArticlesDTO> searchArticles(@Body @NotNull SearchRequest searchRequest);

    /**
     * The query text goes into the URL path, and Retrofit URL-encodes it by default.
     */
    @GET("search/suggestions/{query}")
    @NotNull
    Call<ResponseBody> getSuggestions(@Path("query") @NotNull String query);

    /**
     * Best-deals query with the same parameter set as conversational search, including the
     * required brand.
     */
    @Headers({"Content-Type: application/json"})
    @POST("restql/run-query/app/best_deals/1")
    @NotNull
    Call<ResponseBody> getBestDeals(@Body @NotNull SearchRequest searchRequest, @Query("og") @NotNull String origin, @Query("tenant") String tenant, @Query("skinId") String skinId, @Query("fallbackCatId") Integer fallbackCatId, @Query("featureFlags") String featureFlags, @Query("brand") @NotNull String brand);

    /**
     * Reduced best-deals query that uses getResult's tenant-first parameters and has no fallback
     * category, feature flags or brand.
     */
    @Headers({"Content-Type: application/json"})
    @POST("restql/run-query/app/best_deals_light/1")
    @NotNull
    Call<ResponseBody> getBestDealsLight(@Body @NotNull SearchRequest searchRequest, @Query("tenant") String tenant, @Query("og") @NotNull String origin, @Query("skinId") String skinId);
}
