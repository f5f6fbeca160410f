/*
 * Carries a category's product listing: sponsored offers, products, filters, sort choices, product
 * count, adult flag, query, expert and extra content. Only catID, catName and expert have getters
 * and setters; each setter just overwrites its field, so the last value written is the one a
 * getter returns. Numeric fields start at 0, object fields at null, adultContent at false.
 */
package com.galsalin.zoomnetwork.api.catprod.responsemodel;

import com.galsalin.zoomnetwork.sharedenumerations.SortOrderType;
import com.galsalin.zoomnetwork.sharedmodels.CatProdContentApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.EnumApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.ExpertDTO;
import com.galsalin.zoomnetwork.sharedmodels.FilterDTO;
import com.galsalin.zoomnetwork.sharedmodels.FilterOptionDTO;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Result model for products from a category/catprod query.
 */
public final class CatProdResultApiDTO implements Serializable {
    public final int getCatID() {
        return this.catID;
    }

    public final String getCatName() {
        return this.catName;
    }

    public final ExpertDTO getExpert() {
        return this.expert;
    }

    public final void setCatID(int catID) {
        this.catID = catID;
    }

    public final void setCatName(String catName) {
        this.catName = catName;
    }

    public final void setExpert(ExpertDTO expert) {
        this.expert = expert;
    }

    private int catID;
    private String catName;
    /**
     * Wildcard list: readable as OfferApiDTO, but nothing other than null can be added through it.
     */
    private List<? extends OfferApiDTO> sponsoredOffers;
    private List<ProductApiDTO> products;
    private List<FilterDTO> filters;
    private List<FilterOptionDTO> appliedFilterOptions;
    private List<FilterOptionDTO> quickFilterOptions;
    private List<EnumApiDTO> availableProductOrders;
    /**
     * Stored separately from products, so it need not match products.size().
     */
    private int numProducts;
    private SortOrderType selectedSorterOrderType;
    private boolean adultContent;
    private String query;
    private ExpertDTO expert;
    private CatProdContentApiDTO content;
}
