/*
 * Model for one sponsored search result with its product data and an attached sponsored offer.
 * Many fields, such as objectId, url and position, have no getter here; only category name, image,
 * marketplace, name, price and the sponsored offer are exposed, and nothing has a setter.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel;

import java.io.Serializable;

public final class SponsoredHitsDTO implements Serializable {

    private String objectId;
    private Boolean isProduct;
    private String name;
    private String shortName;
    private String image;
    private String url;
    private String categoryId;
    private String categoryName;

    private String sourceId;

    private int storeCount;
    private SearchItemTypeDTO type;
    /**
     * Primitive, so a missing price reads as 0.0; marketplace likewise defaults to false.
     */
    private double price;
    private Integer position;
    private float rating;
    private boolean marketplace;

    private SponsoredOfferDTO sponsoredOffer;

    private String seoUrl;

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final String getImage() {
        return this.image;
    }

    public final boolean getMarketplace() {
        return this.marketplace;
    }

    public final String getName() {
        return this.name;
    }

    public final double getPrice() {
        return this.price;
    }

    public final SponsoredOfferDTO getSponsoredOffer() {
        return this.sponsoredOffer;
    }

    /**
     * Nested offer model holding ids, seller data and startAt, endAt and creationDate as plain
     * strings, not parsed; only offerID and sellerName have getters.
     */
    public static final class SponsoredOfferDTO implements Serializable {
        private String id;
        private String offerID;
        private String endAt;
        private String prodID;
        private String startAt;
        private String sellerID;
        private String sellerName;
        private String sellerLogoURL;
        private String catID;
        private String creationDate;

        private Integer position;

        public final String getOfferID() {
            return this.offerID;
        }

        public final String getSellerName() {
            return this.sellerName;
        }
    }
}
