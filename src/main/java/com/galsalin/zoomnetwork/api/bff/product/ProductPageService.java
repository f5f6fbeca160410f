package com.galsalin.zoomnetwork.api.bff.product;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.AllOffersDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

/**
 * DefaultImpls gives og the app session origin, tenant "DEFAULT" and skinId "1". Other parameters
 * have no default.
 */
public interface ProductPageService {

    @GET("/restql/run-query/app/prod_light/1")
    @NotNull
    Call<ProductPageDTO> getProductLight (
            @Query("product_id")   String      productId,
            @Query("og") @NotNull  String      og,
            @Query("tenant")       String      tenant,
            @Query("skinId") @NotNull  String skinId
    );

    @GET("/restql/run-query/app/prod/1")
    @NotNull
    Call<ProductPageDTO> doFindProductById (
            @Query("product_id")   Integer     productId,
            @Query("og") @NotNull  String      og,
            @Query("tenant")       String      tenant,
            @Query("skinId") @NotNull  String skinId,
            @Query("experiment")   String      experiment,
            @Query("refinementId") List<String> refinements
    );

    @GET("/restql/run-query/app/esfiha_cashback/1")
    @NotNull
    Call<AllOffersDTO> getProductOffer (
            @Query("product_id")  int      prodId,
            @Query("page")        Integer  page,
            @Query("page_size")   Integer  pageSize,
            @Query("order")       String   order,
            @Query("tenant")      String   tenant,
            @Query("og") @NotNull String   og,
            @Query("experiment")  String   experiment,
            @Query("refinementId")  List<String>  refinements
    );

    @GET("/restql/run-query/app/price_history/1")
    @NotNull
    Call<ProductPageDTO> getHistory (
            @Query("product_id")  Integer  prodId,
            @Query("og") @NotNull String   og,
            @Query("tenant")      String   tenant
    );

    // Each set bit of mask marks an argument the caller left out, which then takes its default value.
    final class DefaultImpls {
        /**
         * Mask bits follow parameter order with productId as bit 0: 2 is og, 4 is tenant, 8 is
         * skinId. productId, experiment and refinements always pass through as given, null
         * included. For example, mask 6 fills og and tenant but keeps the caller's skinId.
         */
        public static Call doFindProductById$default(
                ProductPageService productPageService,
                Integer productId,
                String og,
                String tenant,
                String skinId,
                String experiment,
                List refinements,
                int mask,
                Object handler
        ) {
            // Only a null handler is supported. Any other value reaches the throw below.
            if (handler == null) {
                if ((mask & 2) != 0) {
                    // The origin is read from the application context on every call that defaults
                    // og and is not stored here.
                    og = AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext());
                }
                if ((mask & 4) != 0) {
                    tenant = "DEFAULT";
                }
                if ((mask & 8) != 0) {
                    skinId = "1";
                }
                return productPageService.doFindProductById(productId, og, tenant, skinId, experiment, refinements);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: doFindProductById");
        }

        /**
         * Same bits as doFindProductById: 2 is og and 4 is tenant. prodId always passes through,
         * null included.
         */
        public static Call getHistory$default(ProductPageService productPageService, Integer prodId, String og, String tenant, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    og = AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext());
                }
                if ((mask & 4) != 0) {
                    tenant = "DEFAULT";
                }
                return productPageService.getHistory(prodId, og, tenant);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHistory");
        }

        /**
         * 2 is og, 4 is tenant and 8 is skinId, as in doFindProductById. Mask 14 defaults all
         * three, and productId always passes through.
         */
        public static Call getProductLight$default(ProductPageService productPageService, String productId, String og, String tenant, String skinId, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    og = AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext());
                }
                if ((mask & 4) != 0) {
                    tenant = "DEFAULT";
                }
                if ((mask & 8) != 0) {
                    skinId = "1";
                }
                return productPageService.getProductLight(productId, og, tenant, skinId);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProductLight");
        }

        /**
         * Here tenant comes before og, so the bits are swapped: 16 is tenant (fifth parameter) and
         * 32 is og (sixth). page, pageSize, order, experiment and refinements keep the caller's
         * values, null included. Reordering the parameters means moving these bits too.
         */
        public static Call getProductOffer$default(ProductPageService productPageService, int prodId, Integer page, Integer pageSize, String order, String tenant, String og, String experiment, List refinements, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 16) != 0) {
                    tenant = "DEFAULT";
                }
                if ((mask & 32) != 0) {
                    og = AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext());
                }
                return productPageService.getProductOffer(prodId, page, pageSize, order, tenant, og, experiment, refinements);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProductOffer");
        }
    }
}
