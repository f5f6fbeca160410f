/*
 * Mutable, serializable request for a range of category products, carrying a category id, a begin
 * and optional end index, a query, sorting, a response type and filter options.
 * CatProdAPI.requestProducts reads every field through its getter.
 */
package com.galsalin.zoomnetwork.api.catprod.requestmodel;

import java.io.Serializable;
import java.util.List;

public final class CatProdRequestDTO implements Serializable {

    public final int getBeginIndex() {
        return beginIndex;
    }

    public final Integer getEndIndex() {
        return endIndex;
    }

    public final String getProdSorting() {
        return prodSorting;
    }

    public final List<String> getFilterOptions() {
        return filterOptions;
    }

    public final int getCategoryId() {
        return categoryId;
    }

    public final String getQuery() {
        return query;
    }

    public final String getResponseType() {
        return responseType;
    }

    private int beginIndex;
    /**
     * Boxed so callers can leave it null; CatProdAPI then passes null for the end parameter, and
     * Retrofit drops it from the query.
     */
    private Integer endIndex;
    private String prodSorting;
    /**
     * No default list is set, so it is null until setFilterOptions is called, unlike the
     * category-offer request.
     */
    private List<String> filterOptions;
    private int categoryId;
    private String query;
    private String responseType;

    public final void setBeginIndex(int beginIndex) {
        this.beginIndex = beginIndex;
    }

    public final void setEndIndex(Integer endIndex) {
        this.endIndex = endIndex;
    }

    public final void setProdSorting(String prodSorting) {
        this.prodSorting = prodSorting;
    }

    public final void setFilterOptions(List<String> filterOptions) {
        this.filterOptions = filterOptions;
    }

    public final void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final void setResponseType(String responseType) {
        this.responseType = responseType;
    }
}
