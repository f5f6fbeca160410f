/*
 * Declares two Retrofit GETs that fetch an RPLResponseDTO, one keyed by offer and one by merchant.
 * It also declares short default overloads that fill in origin, affiliate and tenant. Each
 * overload passes a bit mask to DefaultImpls. DefaultImpls then reads origin and affiliate from
 * AppSessionUtil using the application context, sets tenant to "DEFAULT", and calls the full
 * Retrofit method with every value.
 */
package com.galsalin.zoomnetwork.api.rpl;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.api.rpl.responsemodel.RPLResponseDTO;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface RplService {

    /**
     * Each argument becomes a query parameter, and Retrofit leaves a parameter out when its value
     * is null.
     */
    @GET("/restql/run-query/app/rpl/1")
    @NotNull
    Call<RPLResponseDTO> getRpl(
            @Query("offerId") @NotNull String offerId,
            @Query("originId") String originId,
            @Query("affiliateId") String affiliateId,
            @Query("channelId") String channelId,
            @Query("tenant") String tenant
    );

    /**
     * Here merchantId is the one marked not-null; offerId and categoryId may be null and are then
     * omitted from the query.
     */
    @GET("/restql/run-query/app/rpl_pure/1")
    @NotNull
    Call<RPLResponseDTO> getRplPure(
            @Query("offerId") String offerId,
            @Query("merchantId") @NotNull String merchantId,
            @Query("categoryId") String categoryId,
            @Query("originId") String originId,
            @Query("affiliateId") String affiliateId,
            @Query("channelId") String channelId,
            @Query("tenant") String tenant
    );

    // Calls that leave origin, affiliate and tenant out take DefaultImpls' defaults
    @SuppressWarnings("unchecked")
    default Call<RPLResponseDTO> getRpl(String offerId, String channelId) {
        // Mask 22 = 2 + 4 + 16 selects origin, affiliate and tenant (the second, third and fifth
        // parameters), so the nulls passed in those slots get replaced.
        return DefaultImpls.getRpl(this, offerId, null, null, channelId, null, 22, null);
    }

    @SuppressWarnings("unchecked")
    default Call<RPLResponseDTO> getRplPure(String offerId, String merchantId, String categoryId, String channelId) {
        // Mask 88 = 8 + 16 + 64 selects origin, affiliate and tenant (the fourth, fifth and
        // seventh parameters); channelId, which would be bit 32, is passed through as given.
        return DefaultImpls.getRplPure(this, offerId, merchantId, categoryId, null, null, channelId, null, 88, null);
    }

    /*
    Fills in the default values of the parameters whose bit is set in the mask.
     */
    final class DefaultImpls {
        /**
         * Each mask bit stands for one parameter in order: offerId = 1, origin = 2, affiliate = 4,
         * channelId = 8, tenant = 16. Only bits 2, 4 and 16 are tested, and a set bit overwrites
         * whatever value was passed.
         */
        public static Call getRpl(RplService service, String offerId, String origin, String affiliate,
                                  String channelId, String tenant, int mask, Object superCall) {
            // superCall must be null; any other value throws before a Call is built.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: rpl");
            }

            // Origin and affiliate come from the session when the Call is created, so they reflect
            // the session at that moment.
            if ((mask & 2) != 0)
                origin = AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext());

            if ((mask & 4) != 0)
                affiliate = AppSessionUtil.INSTANCE.getAffiliate(ZoomNetworkApplication.Companion.getContext());

            // A set tenant bit replaces the argument with the literal "DEFAULT".
            if ((mask & 16) != 0) tenant = "DEFAULT";

            // Returns the Call unexecuted; the caller still has to execute or enqueue it.
            return service.getRpl(offerId, origin, affiliate, channelId, tenant);
        }

        /**
         * Uses the same scheme as getRpl, but merchantId and categoryId shift the positions, so
         * origin = 8, affiliate = 16 and tenant = 64.
         */
        public static Call getRplPure(RplService service, String offerId, String merchantId,
                                           String categoryId, String origin, String affiliate,
                                           String channelId, String tenant, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: rpl_pure");
            }

            if ((mask & 8) != 0)
                origin = AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext());

            if ((mask & 16) != 0)
                affiliate = AppSessionUtil.INSTANCE.getAffiliate(ZoomNetworkApplication.Companion.getContext());

            if ((mask & 64) != 0) tenant = "DEFAULT";

            return service.getRplPure(offerId, merchantId, categoryId, origin, affiliate, channelId,
                    tenant);
        }
    }
}
