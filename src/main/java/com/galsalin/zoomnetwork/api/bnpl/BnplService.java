/*
 * Declares the buy-now-pay-later HTTP endpoints as a Retrofit interface: credit simulation, bank
 * list, contract list, bar code, contract document, contract sending and approved limit. Every
 * endpoint takes a "tenant" query parameter. The one-argument default methods pass through the
 * static DefaultImpls helpers, which put "DEFAULT" in place of the tenant when the mask bit for
 * tenant is set and then call the two-argument endpoint. Each method only builds a Call; nothing
 * is sent until the caller executes or enqueues it, and every path is resolved against the base
 * URL of the Retrofit instance that creates the implementation.
 */
package com.galsalin.zoomnetwork.api.bnpl;

import com.galsalin.zoomnetwork.api.bnpl.requestmodel.BnplContractRequestDTO;
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.BnplContractResponseDTO;
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.CreditRequestDTO;
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.CreditSimulationRequestDTO;
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.BnplGenerateBarCodeRequestDTO;
import com.galsalin.zoomnetwork.api.bnpl.requestmodel.BnplSendContractRequestDTO;
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplBarCodeResponseDTO;
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditResponseDTO;
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationResponseDTO;
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplLoanApiContractListDTO;
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.BnplSendContractResponseDTO;
import com.galsalin.zoomnetwork.api.cashback.responsemodel.BankInformationDTO;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BnplService {

    /**
     * Sends the simulation request as the body and the tenant as a query parameter; how the body
     * is turned into JSON depends on the converter registered with Retrofit, and the fixed
     * Content-Type header only labels it.
     */
    @POST("public/contract/simulate")
    @Headers({"Content-Type: application/json"})
    @NotNull
    Call<CreditSimulationResponseDTO> getCreditSimulation(@Body @NotNull CreditSimulationRequestDTO request, @Query("tenant") @NotNull String tenant);

    /**
     * A GET with no body still carries the JSON Content-Type header, because the header list is
     * fixed per method and not derived from the arguments.
     */
    @GET("public/banks")
    @Headers({"Content-Type: application/json"})
    @NotNull
    Call<List<BankInformationDTO>> getBanks(@Query("tenant") @NotNull String tenant);

    /**
     * Same shape as the simulation call: the request object goes in the body and the tenant goes
     * in the query string.
     */
    @POST("public/contract/generateBarCode")
    @Headers({"Content-Type: application/json"})
    @NotNull
    Call<BnplBarCodeResponseDTO> getBarCode(@Body @NotNull BnplGenerateBarCodeRequestDTO request, @Query("tenant") @NotNull String tenant);

    /**
     * Takes no body, so the tenant query parameter is the only input the endpoint receives.
     */
    @GET("public/contract/list")
    @Headers({"Content-Type: application/json"})
    @NotNull
    Call<BnplLoanApiContractListDTO> getContractList(@Query("tenant") @NotNull String tenant);

    /**
     * Posts the contract request and expects the generated document description back in
     * BnplContractResponseDTO.
     */
    @POST("public/contract/generateContractDocument")
    @Headers({"Content-Type: application/json"})
    @NotNull
    Call<BnplContractResponseDTO> getContract(@Body @NotNull BnplContractRequestDTO request, @Query("tenant") @NotNull String tenant);

    /**
     * Posts the filled BnplSendContractRequestDTO; the response carries the formalization link
     * that the caller reads through getLinkOpenFormalization.
     */
    @POST("public/contract/sendContract")
    @Headers({"Content-Type: application/json"})
    @NotNull
    Call<BnplSendContractResponseDTO> sendContract(@Body @NotNull BnplSendContractRequestDTO request, @Query("tenant") @NotNull String tenant);

    /**
     * Asks for the approved credit limit for the data in CreditRequestDTO, scoped by tenant like
     * every other endpoint here.
     */
    @POST("public/approvedLimit")
    @Headers({"Content-Type: application/json"})
    @NotNull
    Call<CreditResponseDTO> getApprovedLimit(@Body @NotNull CreditRequestDTO request, @Query("tenant") @NotNull String tenant);

    /** Default-argument bridges: a set bit in {@code mask} makes that parameter take its default value. */
    // Calls that leave the tenant out take DefaultImpls' default
    @SuppressWarnings("unchecked")
    default Call<CreditSimulationResponseDTO> getCreditSimulation(CreditSimulationRequestDTO request) {
        // Mask 2 is the bit for the second parameter, tenant, so the null passed here is replaced
        // by "DEFAULT"; the trailing null keeps the helper from throwing.
        return DefaultImpls.getCreditSimulation$default(this, request, null, 2, null);
    }

    @SuppressWarnings("unchecked")
    default Call<List<BankInformationDTO>> getBanks() {
        // Tenant is the first and only parameter here, so its bit is 1 rather than 2.
        return DefaultImpls.getBanks$default(this, null, 1, null);
    }

    @SuppressWarnings("unchecked")
    default Call<BnplBarCodeResponseDTO> getBarCode(BnplGenerateBarCodeRequestDTO request) {
        return DefaultImpls.getBarCode$default(this, request, null, 2, null);
    }

    @SuppressWarnings("unchecked")
    default Call<BnplLoanApiContractListDTO> getContractList() {
        return DefaultImpls.getContractList$default(this, null, 1, null);
    }

    @SuppressWarnings("unchecked")
    default Call<BnplContractResponseDTO> getContract(BnplContractRequestDTO request) {
        return DefaultImpls.getContract$default(this, request, null, 2, null);
    }

    @SuppressWarnings("unchecked")
    default Call<BnplSendContractResponseDTO> sendContract(BnplSendContractRequestDTO request) {
        return DefaultImpls.sendContract$default(this, request, null, 2, null);
    }

    @SuppressWarnings("unchecked")
    default Call<CreditResponseDTO> getApprovedLimit(CreditRequestDTO request) {
        return DefaultImpls.getApprovedLimit$default(this, request, null, 2, null);
    }

    /**
     * Parameters are numbered from bit value 1 for the first, 2 for the second, and so on. Each
     * helper first requires obj to be null, then fills tenant when its bit is set, and finally
     * delegates to the full endpoint on the given service instance.
     */
    public static final class DefaultImpls {
        public static Call getCreditSimulation$default(BnplService bnplService, CreditSimulationRequestDTO creditSimulationRequestDTO, String tenant, int mask, Object obj) {
            // Every default method in this interface passes null here, so the exception is reached
            // only by a direct caller that supplies a non-null last argument.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCreditSimulation");
            }
            // With mask 2, 2 & 2 is 2 and the tenant becomes "DEFAULT". With mask 0, the caller's
            // tenant is kept as given, null included.
            if ((mask & 2) != 0) {
                tenant = defaultTenant(bnplService);
            }
            return bnplService.getCreditSimulation(creditSimulationRequestDTO, tenant);
        }

        public static Call getBanks$default(BnplService bnplService, String tenant, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBanks");
            }
            // With mask 1, 1 & 1 is 1 and the tenant is replaced. Any even mask leaves it
            // unchanged.
            if ((mask & 1) != 0) {
                tenant = defaultTenant(bnplService);
            }
            return bnplService.getBanks(tenant);
        }

        public static Call getBarCode$default(BnplService bnplService, BnplGenerateBarCodeRequestDTO bnplGenerateBarCodeRequestDTO, String tenant, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBarCode");
            }
            if ((mask & 2) != 0) {
                tenant = defaultTenant(bnplService);
            }
            return bnplService.getBarCode(bnplGenerateBarCodeRequestDTO, tenant);
        }

        public static Call getContractList$default(BnplService bnplService, String tenant, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContractList");
            }
            if ((mask & 1) != 0) {
                tenant = defaultTenant(bnplService);
            }
            return bnplService.getContractList(tenant);
        }

        public static Call getContract$default(BnplService bnplService, BnplContractRequestDTO bnplContractRequestDTO, String tenant, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getContract");
            }
            if ((mask & 2) != 0) {
                tenant = defaultTenant(bnplService);
            }
            return bnplService.getContract(bnplContractRequestDTO, tenant);
        }

        public static Call sendContract$default(BnplService bnplService, BnplSendContractRequestDTO bnplSendContractRequestDTO, String tenant, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendContract");
            }
            if ((mask & 2) != 0) {
                tenant = defaultTenant(bnplService);
            }
            return bnplService.sendContract(bnplSendContractRequestDTO, tenant);
        }

        public static Call getApprovedLimit$default(BnplService bnplService, CreditRequestDTO creditRequestDTO, String tenant, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getApprovedLimit");
            }
            if ((mask & 2) != 0) {
                tenant = defaultTenant(bnplService);
            }
            return bnplService.getApprovedLimit(creditRequestDTO, tenant);
        }

        /**
         * Ignores the service it receives and returns the same constant for every endpoint, so all
         * tenant defaults in this interface stay identical.
         */
        private static String defaultTenant(BnplService bnplService) {
            return "DEFAULT";
        }
    }
}
