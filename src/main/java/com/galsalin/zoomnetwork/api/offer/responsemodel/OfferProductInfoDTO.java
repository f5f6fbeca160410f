/*
 * Product summary nested in OfferCommerceInfoDTO, exposing category name, store count, minimum
 * price, product id and product name.
 */
package com.galsalin.zoomnetwork.api.offer.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.AlsoSeenApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;

import java.io.Serializable;
import java.util.List;

public final class OfferProductInfoDTO implements Serializable {
    private List<AlsoSeenApiDTO> alsoSeenProducts;
    private int bestPriceOfferId;
    private String categoryName;
    private int countOfComments;
    private int countOfOffers;
    private int countOfStores;
    private boolean hasPriceHistory;
    private boolean hasPriceLoweringSeal;
    /**
     * A boxed Float, so a missing percentage can be null, whereas the primitive minPrice and
     * rating fall back to 0.
     */
    private Float loweringPercentual;
    private double minPrice;
    /**
     * The wildcard accepts a list of any OfferApiDTO subtype but allows adding only null through
     * this type.
     */
    private List<? extends OfferApiDTO> offers;
    private int prodId;
    private String prodName;
    private double rating;
    private int reviewAuthorId;
    private String seal;

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final int getCountOfStores() {
        return this.countOfStores;
    }

    public final double getMinPrice() {
        return this.minPrice;
    }

    public final int getProdId() {
        return this.prodId;
    }

    public final String getProdName() {
        return this.prodName;
    }
}
