/*
 * Declares the cashback account endpoints as a Retrofit interface: cashout requests, Pix key
 * search, account activities and their detail, balance, settings, the payment-account check and
 * phone verification. The bank list is fetched from a full URL given at call time. Its
 * DefaultImpls helper can swap that URL for the one stored under BANK_LIST_URL in RemoteConfig
 * when the caller sets mask bit 1.
 */
package com.galsalin.zoomnetwork.api.cashback;

import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest;
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO;
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO;
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountBalanceDTO;
import com.galsalin.zoomnetwork.api.cashback.responsemodel.BankInformationDTO;
import com.galsalin.zoomnetwork.api.cashback.responsemodel.CashbackAccSettingsDTO;
import com.galsalin.zoomnetwork.api.cashback.responsemodel.PaymentAccountDTO;
import com.galsalin.zoomnetwork.api.cashback.responsemodel.PixResponseDTO;

import com.galsalin.zoomabtest.RemoteConfig;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CashbackService {

    /**
     * Posts the cashout request and reads the reply as PixResponseDTO.
     */
    @POST("cashout-request")
    @NotNull
    Call<PixResponseDTO> createCashoutRequest(@Body CashoutRequest cashoutRequest);

    /**
     * size and page are passed straight through as query parameters; paging is left to the server.
     */
    @GET("v3/accounts/activities")
    @NotNull
    Call<List<AccountActivityDTO>> getAccountActivities(@Query("size") int size, @Query("page") int page,
                                                       @Query("statusFilter") String statusFilter);

    /**
     * The transaction id is inserted as a path segment of the activity URL.
     */
    @GET("v3/accounts/activities/{transID}")
    @NotNull
    Call<AccountActivityDetailDTO> getAccountActivityDetail(@Path("transID") @NotNull String transactionId);

    @GET("accounts/balance")
    @NotNull
    Call<AccountBalanceDTO> getAccountBalance();

    @GET("accounts/settings")
    @NotNull
    Call<CashbackAccSettingsDTO> getAccountSettings(@Query("appAllowed") boolean appAllowed);

    @GET
    @NotNull
    Call<List<BankInformationDTO>> getBankList(@NotNull @Url String url);

    @GET("cashout-request/hasPaymentAccount")
    @NotNull
    Call<PaymentAccountDTO> hasPaymentAccount();

    /**
     * Both the validation id and the code are path segments, so confirming sends no body.
     */
    @POST("phoneverifications/{validationID}/confirm/{code}")
    @NotNull
    Call<String> confirmPhoneVerification(@Path("validationID") String validationId,
                                         @Path("code") String code);

    @POST("phoneverifications/number/{phone}")
    @NotNull
    Call<String> sendPhoneVerification(@Path("phone") String phone);

    /**
     * The Pix key is placed in the path, and the server's answer is read as
     * CashoutRequest.PixData.
     */
    @POST("cashout-request/pix/search/{pixKey}")
    @NotNull
    Call<CashoutRequest.PixData> searchPixKey(@Path("pixKey") String pixKey);

    /** Default-argument bridges: a set bit in {@code mask} makes that parameter take its default value. */
    public static final class DefaultImpls {
        /**
         * Like the other interfaces' helpers, this one throws when obj is not null and otherwise
         * applies the mask before delegating.
         */
        public static Call getBankList$default(CashbackService cashbackService, String url, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBankList");
            }
            // Bit value 1 is url, the only parameter. When it is set, the given url is discarded
            // and the address set as BANK_LIST_URL is used.
            if ((mask & 1) != 0) {
                url = RemoteConfig.getInstance().getString("BANK_LIST_URL");
            }
            // Whichever address is chosen, the caller's or the configured one, is handed to the
            // @Url endpoint as it stands.
            return cashbackService.getBankList(url);
        }
    }
}
