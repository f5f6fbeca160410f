/*
 * Retrofit interface for a product's comment and review queries, each sending the product id plus
 * origin, tenant and skin query values. The short overloads go through DefaultImpls, which swaps
 * in the session origin and the fixed tenant and skin strings before calling the full query
 * methods. A flag argument picks which of the three values are replaced.
 */
package com.galsalin.zoomnetwork.api.product;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.sharedmodels.ProductCommentsDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductReviewDTO;
import com.galsalin.zoomtracker.appsession.AppSessionUtil;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public interface ProductService {


    /**
     * Fetches one page of a product's comments, with page and sortOrder sent straight as query
     * values.
     */
    @GET(value = "/restql/run-query/app/product_comments/1")
    Call<ProductCommentsDTO> findCommentsByProd(
            @Query("product_id") int productID,
            @Query("page") int page,
            @Query("commentsOrder") String sortOrder,
            @Query("og") @NotNull String acqOrigin,
            @Query("tenant") String tenant,
            @Query("skinId") @NotNull String skinId);

    @GET(value = "/restql/run-query/app/product_review/1")
    Call<ProductReviewDTO> findReviewByProd(
            @Query("product_id") int productID,
            @Query("og") @NotNull String acqOrigin,
            @Query("tenant") String tenant,
            @Query("skinId") @NotNull String skinId);

    // Calls that leave origin, tenant and skin out take DefaultImpls' defaults
    @SuppressWarnings("unchecked")
    default Call<ProductCommentsDTO> findCommentsByProd(int productID, int page, String sortOrder) {
        // 56 is 8 + 16 + 32, so all three bits are set: origin comes from the session, tenant
        // becomes DEFAULT, skin becomes 1, and the null arguments are ignored.
        return DefaultImpls.findCommentsByProd(this, productID, page, sortOrder, null, null, null, 56, null);
    }

    @SuppressWarnings("unchecked")
    default Call<ProductReviewDTO> findReviewByProd(int productID) {
        // 14 is 2 + 4 + 8, so every bit is set and all three values are replaced, as in the
        // comments overload.
        return DefaultImpls.findReviewByProd(this, productID, null, null, null, 14, null);
    }

    /* Implementation that allow to set
    default values in Retrofit methods spec */
    public static final class DefaultImpls {

        /**
         * Bit 8 replaces acqOrigin, 16 replaces tenant and 32 replaces skinId. An unset bit passes
         * the caller's argument through, so flag 8 alone keeps the caller's tenant and skin.
         */
        public static Call findCommentsByProd(
                ProductService productService,
                int productID,
                int page,
                String sortOrder,
                String acqOrigin,
                String tenant,
                String skinId,
                int privateFlag, Object manager) {

            // A non-null manager throws before any call is built; both short overloads pass null.
            if (manager != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findCommentsByProd");
            }
            return productService.findCommentsByProd(
                    productID, page, sortOrder,
                    ((privateFlag & 8) != 0) ?
                            AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext())
                            : acqOrigin,
                    ((privateFlag & 16) != 0) ? "DEFAULT" : tenant,
                    ((privateFlag & 32) != 0) ? "1" : skinId
            );
        }

        /**
         * Same scheme with lower bits because there are no page or order arguments: 2 replaces
         * acqOrigin, 4 tenant and 8 skinId. For example, flag 6 keeps the caller's origin but
         * sends DEFAULT and 1.
         */
        public static Call findReviewByProd(
                ProductService productService,
                int productID,
                String acqOrigin,
                String tenant,
                String skinId,
                int privateFlag, Object manager) {

            if (manager != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: findReviewByProd");
            }
            return productService.findReviewByProd(
                    productID,
                    ((privateFlag & 2) != 0) ?
                            AppSessionUtil.INSTANCE.getOrigin(ZoomNetworkApplication.Companion.getContext())
                            : acqOrigin,
                    ((privateFlag & 4) != 0) ? "DEFAULT" : tenant,
                    ((privateFlag & 8) != 0) ? "1" : skinId
            );
        }
    }
}
