/*
 * Summarises one product for lists and alerts: id, name, image, price range, rating, store count,
 * merchant, seal, stamps, shipping label, cashback, installments, and the user's alert and saved
 * state. alertNotify and currentAlert are boxed, so null means no alert data, while primitives
 * such as minPrice, maxPrice and stores read 0 when unset.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO;
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO;
import com.galsalin.zoomnetwork.api.price.responsemodel.InstallmentDTO;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"DefaultFileTemplate", "unused"})
public final class ProductApiDTO implements Serializable {

    private boolean adultContent;
    private Boolean alertNotify;
    private List<String> attributeTags;
    private ProductPageOffersDTO.Cashback cashback;
    private Double currentAlert;
    private int id;
    private String image;
    private String imageType;
    private InstallmentDTO installments;
    private Float loweringPercentual;
    private double maxPrice;
    private String merchantName;
    private double minPrice;
    private String name;
    private boolean priceHistorySet;
    private double rating;
    private boolean saved;
    private String seal;
    private ShippingLabelDTO shippingLabel;
    private String singleMerchant;
    // Callers can read SearchStampDTO subtypes through this wildcard list but cannot add to it
    // through this type.
    private List<? extends SearchStampDTO> stamps;
    private int stores;

    public final Boolean getAlertNotify() {
        return alertNotify;
    }

    public final Double getCurrentAlert() {
        return currentAlert;
    }

    public final int getId() {
        return id;
    }

    public final String getImage() {
        return image;
    }

    public final double getMinPrice() {
        return minPrice;
    }

    public final String getName() {
        return name;
    }

    public final String getSeal() {
        return seal;
    }

    public final void setAlertNotify(Boolean alertNotify) {
        this.alertNotify = alertNotify;
    }

    public final void setCurrentAlert(Double currentAlert) {
        this.currentAlert = currentAlert;
    }

    public final void setId(int id) {
        this.id = id;
    }

    // Sets minPrice only; maxPrice has no setter, so after setMinPrice(120.0) maxPrice keeps
    // whatever it held, 0.0 by default.
    public final void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public final void setName(String name) {
        this.name = name;
    }

    // stores has a setter but no reader in this class.
    public final void setStores(int stores) {
        this.stores = stores;
    }
}
