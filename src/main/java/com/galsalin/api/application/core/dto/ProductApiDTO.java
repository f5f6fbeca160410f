/*
 * Short summary of one product: id, name, image, price range, rating, store count, seal and the
 * user's saved and alert state. Unlike ProductApiBasicDTO it carries no NON_NULL rule, so under
 * Jackson's default inclusion null fields such as currentAlert or loweringPercentual are written
 * as null rather than dropped. Values are stored as given with no checks.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductApiDTO implements Serializable {
    /**
     * Several accessors are final, so a subclass cannot override how image, name, prices, rating,
     * merchant or store count are read or written; the others may be overridden.
     */
    private int id;
    private String name;
    private List<String> attributeTags;
    private String image;
    private String imageType;
    /**
     * minPrice and maxPrice are set independently; nothing keeps minPrice at or below maxPrice.
     */
    private double minPrice;
    private double maxPrice;
    private double rating;
    private int stores;
    private String singleMerchant;
    private String seal;
    private boolean saved;
    private boolean adultContent;
    /**
     * Boxed so absence can be told from 0.0; alertNotify is a separate primitive flag and is false
     * when unset, whatever currentAlert holds.
     */
    private Double currentAlert;
    private boolean alertNotify;
    /**
     * Null when never set, which tells no value apart from 0; whether it holds a fraction or a
     * percent is not fixed here.
     */
    private Float loweringPercentual;

    public List<String> getAttributeTags() {
        return attributeTags;
    }

    public Double getCurrentAlert() {
        return currentAlert;
    }

    public int getId() {
        return id;
    }

    public final String getImage() {
        return image;
    }

    public String getImageType() {
        return imageType;
    }

    public Float getLoweringPercentual() {
        return loweringPercentual;
    }

    public final double getMaxPrice() {
        return maxPrice;
    }

    public final double getMinPrice() {
        return minPrice;
    }

    public final String getName() {
        return name;
    }

    public final double getRating() {
        return rating;
    }

    public String getSeal() {
        return seal;
    }

    public final String getSingleMerchant() {
        return singleMerchant;
    }

    public final int getStores() {
        return stores;
    }

    public boolean isAdultContent() {
        return adultContent;
    }

    public boolean isAlertNotify() {
        return alertNotify;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setAdultContent(boolean adultContent) {
        this.adultContent = adultContent;
    }

    public void setAlertNotify(boolean alertNotify) {
        this.alertNotify = alertNotify;
    }

    public void setAttributeTags(List<String> attributeTags) {
        this.attributeTags = attributeTags;
    }

    public void setCurrentAlert(Double currentAlert) {
        this.currentAlert = currentAlert;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public final void setImage(final String image) {
        this.image = image;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setLoweringPercentual(Float loweringPercentual) {
        this.loweringPercentual = loweringPercentual;
    }

    public final void setMaxPrice(final double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public final void setMinPrice(final double minPrice) {
        this.minPrice = minPrice;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final void setRating(final double rating) {
        this.rating = rating;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setSeal(String seal) {
        this.seal = seal;
    }

    public final void setSingleMerchant(final String singleMerchant) {
        this.singleMerchant = singleMerchant;
    }

    public final void setStores(final int stores) {
        this.stores = stores;
    }
}
