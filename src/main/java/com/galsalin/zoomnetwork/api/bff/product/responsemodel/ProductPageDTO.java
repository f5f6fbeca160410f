/*
 * Gathers the sections of a product page response into one object that Gson fills field by field,
 * passing each section through RestQLJsonAdapter. Callers read each section through a getter that
 * returns the stored reference as is, with no copy or null check, so a section missing from the
 * response comes back as null. The user review is the only section with a setter, so it alone can
 * be replaced after parsing.
 */
package com.galsalin.zoomnetwork.api.bff.product.responsemodel;

import com.galsalin.zoomnetwork.api.tags.TagDTO;
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO;
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartDTO;
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryItemDTO;
import com.galsalin.zoomnetwork.util.RestQLJsonAdapter;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.List;

public final class ProductPageDTO implements Serializable {
    /**
     * Returns the tag list as a raw List, so callers cast its elements to TagDTO themselves.
     */
    public final List getBrickzTags() {
        return brickz_tags;
    }

    public final ExpertDTO getExpert() {
        return expert;
    }

    public final ProductPageProductDTO.ExpertReview getExpertReview() {
        return expert_review;
    }

    public final ProductPageImageDTO.ProductPageImageResultDTO getImages() {
        return images;
    }

    public final ProductPageOffersDTO.ProductPageOffersResultDTO getOffers() {
        return offers;
    }

    public final PriceHistoryChartDTO getPriceHistoryDays() {
        return price_history_days;
    }

    public final PriceHistoryChartDTO getPriceHistoryMonths() {
        return price_history_months;
    }

    public final List getPriceHistorySixMonths() {
        return price_history_six_months;
    }

    public final List getPriceHistoryThreeMonths() {
        return price_history_three_months;
    }

    public final List getPriceHistoryYear() {
        return price_history_year;
    }

    public final ProductPriceSuggestionDTO getPriceTipDays() {
        return price_tip_days;
    }

    public final ProductPriceSuggestionDTO getPriceTipMonth() {
        return price_tip_month;
    }

    public final ProductPageProductDTO.ProductPageProdDTO getProduct() {
        return product;
    }

    public final List getProductRanking() {
        return product_ranking;
    }

    public final ProductPageSpecificationDTO.ProductPageSpecificationResultDTO getProductSpecification() {
        return product_specification;
    }

    public final ProductPageProductDTO.Route getRoutesByProduct() {
        return routes_by_product;
    }

    public final ProductPageProductDTO.UserReview getUserReview() {
        return user_review;
    }

    public final ProductVideosDTO.ProductPageVideosResultDTO getVideos() {
        return videos;
    }

    /**
     * Replaces the parsed user review in place; getUserReview then returns the new object, and
     * passing null clears the section.
     */
    public final void setUserReview(ProductPageProductDTO.UserReview user_review2) {
        this.user_review = user_review2;
    }

    @JsonAdapter(RestQLJsonAdapter.class)
    private List<TagDTO> brickz_tags;
    @JsonAdapter(RestQLJsonAdapter.class)
    private ExpertDTO expert;
    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPageProductDTO.ExpertReview expert_review;
    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPageImageDTO.ProductPageImageResultDTO images;
    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPageOffersDTO.ProductPageOffersResultDTO offers;
    /**
     * Days and months history arrive as chart objects, while the three-month, six-month and year
     * history below arrive as plain lists of items.
     */
    @JsonAdapter(RestQLJsonAdapter.class)
    private PriceHistoryChartDTO price_history_days;
    @JsonAdapter(RestQLJsonAdapter.class)
    private PriceHistoryChartDTO price_history_months;
    @JsonAdapter(RestQLJsonAdapter.class)
    private List<PriceHistoryItemDTO> price_history_six_months;
    @JsonAdapter(RestQLJsonAdapter.class)
    private List<PriceHistoryItemDTO> price_history_three_months;
    @JsonAdapter(RestQLJsonAdapter.class)
    private List<PriceHistoryItemDTO> price_history_year;
    /**
     * Two independent price suggestions of the same shape, keyed price_tip_days and
     * price_tip_month.
     */
    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPriceSuggestionDTO price_tip_days;
    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPriceSuggestionDTO price_tip_month;
    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPageProductDTO.ProductPageProdDTO product;
    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPageProductDTO.ExpertReview product_expert_review_brickz;
    /**
     * A list of ranking entries rather than a single value; getProductRanking returns it as a raw
     * List.
     */
    @JsonAdapter(RestQLJsonAdapter.class)
    private List<ProdRankingDTO> product_ranking;
    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPageSpecificationDTO.ProductPageSpecificationResultDTO product_specification;
    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPageProductDTO.Route routes_by_product;
    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductPageProductDTO.UserReview user_review;
    @JsonAdapter(RestQLJsonAdapter.class)
    private ProductVideosDTO.ProductPageVideosResultDTO videos;
}
