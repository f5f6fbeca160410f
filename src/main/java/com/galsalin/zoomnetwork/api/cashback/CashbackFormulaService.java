/*
 * Declares the cashback endpoints as a Retrofit interface: the best cashback formula for an offer,
 * cashback highlights for one seller or a list of sellers, and the maximum rate per merchant. The
 * two store-info default methods pass mask 6 so that tenant and device become "DEFAULT" and "APP".
 * DefaultImpls also has helpers for the formula and merchant-rate calls, which default
 * detailsOption to "TEXT" and device to "APP" when a caller passes the matching mask bit.
 */
package com.galsalin.zoomnetwork.api.cashback;

import com.galsalin.zoomnetwork.api.bff.cashback.CashbackListResponse;
import com.galsalin.zoomnetwork.api.bff.cashback.CashbackResponse;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.CashbackValues;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CashbackFormulaService {

    /**
     * Each argument becomes its own query parameter, so offerId, catId, merchantId, offerPrice,
     * prodId and detailsOption are all sent on every call.
     */
    @GET("formulas/best/apply?")
    @NotNull
    Call<ProductPageOffersDTO.Cashback> getCashbackFormula(@Query("offerId") int offerId, @Query("catId") int catId,
                                                          @Query("merchantId") int merchantId, @Query("offerPrice") double offerPrice,
                                                          @Query("prodId") int prodId, @Query("detailsOption") String detailsOption);

    /** Default-argument bridges: a set bit in {@code mask} makes that parameter take its default value. */
    // Calls that leave tenant and device out take DefaultImpls' defaults
    @SuppressWarnings("unchecked")
    default Call<CashbackResponse> getCashbackStoreInfo(String sellerId) {
        // 6 is 2 | 4, the bits for the second and third parameters, so tenant and device are
        // defaulted and sellerId, bit 1, is kept.
        return DefaultImpls.getCashbackStoreInfo$default(this, sellerId, null, null, 6, null);
    }

    @SuppressWarnings("unchecked")
    default Call<CashbackListResponse> getCashbackStoreInfoList(List<String> sellerId) {
        return DefaultImpls.getCashbackStoreInfoList$default(this, sellerId, null, null, 6, null);
    }

    public static final class DefaultImpls {
        /**
         * detailsOption is the sixth parameter, so its bit is 32 (1, 2, 4, 8, 16, 32 for offerId
         * through detailsOption). With mask 32, 32 & 32 is 32 and detailsOption becomes "TEXT".
         */
        public static Call getCashbackFormula$default(CashbackFormulaService cashbackFormulaService, int offerId, int catId, int merchantId, double offerPrice, int prodId, String detailsOption, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCashbackFormula");
            }
            if ((mask & 32) != 0) {
                detailsOption = "TEXT";
            }
            return cashbackFormulaService.getCashbackFormula(offerId, catId, merchantId, offerPrice, prodId, detailsOption);
        }

        /**
         * tenant and device are checked separately. Mask 2 fills only tenant, mask 4 fills only
         * device, and mask 6 fills both.
         */
        public static Call getCashbackStoreInfo$default(CashbackFormulaService cashbackFormulaService, String sellerId, String tenant, String device, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCashbackStoreInfo");
            }
            if ((mask & 2) != 0) {
                tenant = "DEFAULT";
            }
            if ((mask & 4) != 0) {
                device = "APP";
            }
            return cashbackFormulaService.getCashbackStoreInfo(sellerId, tenant, device);
        }

        /**
         * Works like the single-seller helper, except that the seller list is passed to the list
         * endpoint unchanged.
         */
        public static Call getCashbackStoreInfoList$default(CashbackFormulaService cashbackFormulaService, List sellerId, String tenant, String device, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCashbackStoreInfoList");
            }
            if ((mask & 2) != 0) {
                tenant = "DEFAULT";
            }
            if ((mask & 4) != 0) {
                device = "APP";
            }
            return cashbackFormulaService.getCashbackStoreInfoList(sellerId, tenant, device);
        }

        /**
         * Device is the only parameter, so it uses bit 1. With mask 1 it becomes "APP", and with
         * mask 0 the caller's value is kept.
         */
        public static Call getCashbackValuesByMerchantID$default(CashbackFormulaService cashbackFormulaService, String device, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCashbackValuesByMerchantID");
            }
            if ((mask & 1) != 0) {
                device = "APP";
            }
            return cashbackFormulaService.getCashbackValuesByMerchantID(device);
        }
    }

    /**
     * Shares its path with getCashbackStoreInfo. Retrofit sends each list element as a repeated
     * sellerId query parameter, and the result is read as CashbackListResponse instead of
     * CashbackResponse.
     */
    @GET("/restql/run-query/app/cashback_highlight/1")
    @NotNull
    Call<CashbackListResponse> getCashbackStoreInfoList(
            @Query("sellerId") List<String> sellerId,
            @NotNull @Query("tenant") String tenant,
            @NotNull @Query("device") String device);

    @GET("/restql/run-query/app/cashback_highlight/1")
    @NotNull
    Call<CashbackResponse> getCashbackStoreInfo(
            @Query("sellerId") String sellerId,
            @NotNull @Query("tenant") String tenant,
            @NotNull @Query("device") String device);


    /**
     * Only the device is sent, so the returned rates depend on the device value and not on any
     * merchant argument.
     */
    @GET("formulas/merchants/max-rate")
    @NotNull
    Call<CashbackValues> getCashbackValuesByMerchantID(
            @NotNull @Query("device") String device);

}
