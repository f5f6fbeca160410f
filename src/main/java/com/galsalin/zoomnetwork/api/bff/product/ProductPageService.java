package com.galsalin.zoomnetwork.api.bff.product;

import as.f_2;
import as.t_2;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.AllOffersDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import xr.b_2;

/**
 * DefaultImpls gives og the app session origin, tenant "DEFAULT" and skinId "1". Other parameters
 * have no default.
 */
public interface ProductPageService {

    @f_2("/restql/run-query/app/prod_light/1")
    @NotNull
    b_2<ProductPageDTO> getProductLight (
            @t_2("product_id")   String      productId,
            @t_2("og") @NotNull  String      og,
            @t_2("tenant")       String      tenant,
            @t_2("skinId") @NotNull  String skinId
    );

    @f_2("/restql/run-query/app/prod/1")
    @NotNull
    b_2<ProductPageDTO> doFindProductById (
            @t_2("product_id")   Integer     productId,
            @t_2("og") @NotNull  String      og,
            @t_2("tenant")       String      tenant,
            @t_2("skinId") @NotNull  String skinId,
            @t_2("experiment")   String      experiment,
            @t_2("refinementId") List<String> refinements
    );

    @f_2("/restql/run-query/app/esfiha_cashback/1")
    @NotNull
    b_2<AllOffersDTO> getProductOffer (
            @t_2("product_id")  int      prodId,
            @t_2("page")        Integer  page,
            @t_2("page_size")   Integer  pageSize,
            @t_2("order")       String   order,
            @t_2("tenant")      String   tenant,
            @t_2("og") @NotNull String   og,
            @t_2("experiment")  String   experiment,
            @t_2("refinementId")  List<String>  refinements
    );

    @f_2("/restql/run-query/app/price_history/1")
    @NotNull
    b_2<ProductPageDTO> getHistory (
            @t_2("product_id")  Integer  prodId,
            @t_2("og") @NotNull String   og,
            @t_2("tenant")      String   tenant
    );

    // Each set bit of mask marks an argument the caller left out, which then takes its default value.
    final class DefaultImpls {
        /**
         * Mask bits follow parameter order with productId as bit 0: 2 is og, 4 is tenant, 8 is
         * skinId. productId, experiment and refinements always pass through as given, null
         * included. For example, mask 6 fills og and tenant but keeps the caller's skinId.
         */
        public static b_2 doFindProductById$default(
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
        public static b_2 getHistory$default(ProductPageService productPageService, Integer prodId, String og, String tenant, int mask, Object handler) {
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
        public static b_2 getProductLight$default(ProductPageService productPageService, String productId, String og, String tenant, String skinId, int mask, Object handler) {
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
        public static b_2 getProductOffer$default(ProductPageService productPageService, int prodId, Integer page, Integer pageSize, String order, String tenant, String og, String experiment, List refinements, int mask, Object handler) {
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
