/*
 * One selectable value inside a variation group. It carries display text, an image, selection and
 * stock flags, and the next offer's url and ids.
 */
package com.galsalin.zoomnetwork.api.offer.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class OfferSkuOptionValueDTO implements Serializable {
    private String description;
    private String imageUrl;
    /**
     * Gson reads the key stockExists into this field, so the field can be renamed freely; without
     * the annotation Gson would look for isStockExists instead.
     */
    @SerializedName("stockExists")
    private boolean isStockExists;
    private boolean minimumPriceValue;
    /**
     * Defaults to true, unlike the other booleans. Gson builds this class through its implicit
     * no-arg constructor, so a payload that omits the key leaves isNextExactOfferExists returning
     * true.
     */
    private boolean nextExactOfferExists = true;
    private boolean nextForcedOfferExists;
    private int nextOfferId;
    private String nextOfferUrl;
    private List<Integer> offerIds;
    private boolean selected;
    private String skuId;

    public final String getDescription() {
        return this.description;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final boolean isNextExactOfferExists() {
        return this.nextExactOfferExists;
    }

    public final boolean isNextForcedOfferExists() {
        return this.nextForcedOfferExists;
    }

    public final String getNextOfferUrl() {
        return this.nextOfferUrl;
    }

    public final List<Integer> getOfferIds() {
        return this.offerIds;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isStockExists() {
        return this.isStockExists;
    }
}
