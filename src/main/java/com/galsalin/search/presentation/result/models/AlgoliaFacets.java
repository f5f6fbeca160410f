/*
 * Maps each facet of a search response, such as brand, merchant, price, rating and three category
 * levels, to an Integer count per facet value. Gson's SerializedName binds the category fields to
 * dotted keys such as hierarchicalCategories.lvl0, which are not legal Java field names.
 */
package com.galsalin.search.presentation.result.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public final class AlgoliaFacets implements Serializable {
    /**
     * Every map has no default and stays null until assigned, so each getter can return null.
     */
    private HashMap<String, Integer> brand;
    /**
     * The JSON key contains a dot, so this annotation keeps the binding; renaming the field alone
     * does not change the key it reads.
     */
    @SerializedName("hierarchicalCategories.lvl0")
    private HashMap<String, Integer> category0;
    @SerializedName("hierarchicalCategories.lvl1")
    private HashMap<String, Integer> category1;
    @SerializedName("hierarchicalCategories.lvl2")
    private HashMap<String, Integer> category2;
    private HashMap<String, Integer> merchantName;
    private HashMap<String, Integer> price;
    private HashMap<String, Integer> rating;

    public final HashMap<String, Integer> getBrand() {
        return this.brand;
    }

    public final HashMap<String, Integer> getCategory0() {
        return this.category0;
    }

    public final HashMap<String, Integer> getCategory1() {
        return this.category1;
    }

    public final HashMap<String, Integer> getCategory2() {
        return this.category2;
    }

    public final HashMap<String, Integer> getMerchantName() {
        return this.merchantName;
    }

    public final HashMap<String, Integer> getPrice() {
        return this.price;
    }

    public final HashMap<String, Integer> getRating() {
        return this.rating;
    }
}
