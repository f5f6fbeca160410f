package com.galsalin.zoomnetwork.api.bff.offerpage;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.api.bff.offerpage.responsemodel.OfferDetailDTO;
import com.galsalin.zoomnetwork.api.bff.offerpage.responsemodel.OfferPageApiDTO;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * Request definitions for the offer page. Each default argument is filled in by DefaultImpls
 * below, not by the interface.
 */
public interface OfferPageService {

    @GET("restql/run-query/app/offerpage_cashback/1")
    @NotNull
    Call<OfferPageApiDTO> getOfferPage (
            @Query("offer_id") int productId,
            @Query("zipcode") String zipCode,
            @Query("amount") int amount,
            @Query("og") @NotNull String og,
            @Query("tenant") @NotNull String tenant
    );

    @GET("/restql/run-query/app/offers/1")
    @NotNull
    Call<OfferDetailDTO> getOffersDetail (
            @Query("offerId") List<String> offerId,
            @Query("tenant") @NotNull String tenant,
            @Query("device") @NotNull String device
    );


    // Each set bit of mask marks an argument the caller left out, which then takes its default value.
    final class DefaultImpls {
        /**
         * Mask bits follow parameter order with productId as bit 0, so 8 is og and 16 is tenant.
         * productId, zipCode and amount have no default and always pass through as given.
         */
        public static Call getOfferPage$default(OfferPageService offerPageService, int productId, String zipCode, int amount, String og, String tenant, int mask, Object handler) {
            // Only a null handler is supported. Any other value reaches the throw below.
            if (handler == null) {
                if ((mask & 8) != 0) {
                    // The origin is read on every call that defaults og and is not stored here.
                    AppSessionUtil appSessionUtil = AppSessionUtil.INSTANCE;
                    og = appSessionUtil.getOrigin(ZoomNetworkApplication.Companion.getContext());
                }
                if ((mask & 16) != 0) {
                    tenant = "DEFAULT";
                }
                return offerPageService.getOfferPage(productId, zipCode, amount, og, tenant);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOfferPage");
        }

        /**
         * Bit 2 is tenant and bit 4 is device. offerId has no default, so it passes through as
         * given, null included. Mask 6 defaults both.
         */
        public static Call getOffersDetail$default(OfferPageService offerPageService, List offerId, String tenant, String device, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tenant = "DEFAULT";
                }
                if ((mask & 4) != 0) {
                    device = "APP";
                }
                return offerPageService.getOffersDetail(offerId, tenant, device);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getOffersDetail");
        }
    }
}
