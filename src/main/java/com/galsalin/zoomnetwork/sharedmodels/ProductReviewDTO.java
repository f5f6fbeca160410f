/*
 * Maps a review response: the JSON key review holds an object whose result, parsed by
 * RestQLJsonAdapter, is the product page's expert review. Callers reach it through
 * getReviewList().getResult(), and either call may return null.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO;
import com.galsalin.zoomnetwork.util.RestQLJsonAdapter;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ProductReviewDTO implements Serializable {
    @SerializedName("review")
    private ReviewListDTO reviewList;

    public final ReviewListDTO getReviewList() {
        return reviewList;
    }

    public static final class ReviewListDTO implements Serializable {
        @JsonAdapter(RestQLJsonAdapter.class)
        private ProductPageProductDTO.ExpertReview result;

        public final ProductPageProductDTO.ExpertReview getResult() {
            return result;
        }
    }
}
