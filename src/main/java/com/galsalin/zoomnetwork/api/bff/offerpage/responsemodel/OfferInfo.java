/*
 * Serializable record of one offer returned by the offers-detail query, combining cashback,
 * category, images, sale condition and seller data. Image and sale-condition types come from the
 * product page model, so changes there reshape this record too. Only getters exist, so callers can
 * read the record but not change it.
 */
package com.galsalin.zoomnetwork.api.bff.offerpage.responsemodel;

import com.galsalin.zoomnetwork.api.bff.cashback.Seller;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageImageDTO;
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;

import java.io.Serializable;
import java.util.List;

public final class OfferInfo implements Serializable {

    private OfferCashbackInfo cashback;

    private OfferCategory category;

    private String id;

    private List<ProductPageImageDTO.ProductPageImageResultDTO> images;

    /**
     * A primitive, so it reads false rather than null when never set; exposed through
     * isMarketplace.
     */
    private boolean is_marketplace;

    private String name;

    /**
     * Exposed as getSaleCondition; the getters use camelCase while the fields keep snake_case.
     */
    private ProductPageOffersDTO.ProductPageSalesConditionDTO sale_condition;

    private Seller seller;

    public final OfferCashbackInfo getCashback() {
        return cashback;
    }

    public final OfferCategory getCategory() {
        return category;
    }

    public final String getId() {
        return id;
    }

    public final List<ProductPageImageDTO.ProductPageImageResultDTO> getImages() {
        return images;
    }

    public final String getName() {
        return name;
    }

    public final ProductPageOffersDTO.ProductPageSalesConditionDTO getSaleCondition() {
        return sale_condition;
    }

    public final Seller getSeller() {
        return seller;
    }

    public final boolean isMarketplace() {
        return is_marketplace;
    }
}
