/*
 * Collects the parameters of a category listing request: category id, filter options, sorting, a
 * begin and end index, a response type and a text query. Each setter returns the same instance, so
 * a request is built by chaining calls, and the getters read the values back.
 */
package com.galsalin.zoomandroid.models;

import java.io.Serializable;
import java.util.List;

public class CatOfferFragmentRequestModel implements Serializable {

    /**
     * This is a primitive int, so it reads as 0 when never set, unlike the Integer index fields,
     * which stay null.
     */
    private int categoryId;
    private List<String> filterOptions;
    private String prodSorting;
    private Integer beginIndex;
    private Integer endIndex;
    private String responseType;
    private String query;

    public CatOfferFragmentRequestModel setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public CatOfferFragmentRequestModel setBeginIndex(Integer beginIndex) {
        this.beginIndex = beginIndex;
        return this;
    }

    public CatOfferFragmentRequestModel setResponseType(String responseType) {
        this.responseType = responseType;
        return this;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getFilterOptions.
     */
    public CatOfferFragmentRequestModel setFilterOptions(List<String> options) {
        this.filterOptions = options;
        return this;
    }

    public CatOfferFragmentRequestModel setEndIndex(Integer endIndex) {
        this.endIndex = endIndex;
        return this;
    }

    public CatOfferFragmentRequestModel setQuery(String query) {
        this.query = query;
        return this;
    }

    public CatOfferFragmentRequestModel setProdSorting(String prodSorting) {
        this.prodSorting = prodSorting;
        return this;
    }

    public Integer getBeginIndex() {
        return beginIndex;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public Integer getEndIndex() {
        return endIndex;
    }

    public List<String> getFilterOptions() {
        return filterOptions;
    }

    public String getProdSorting() {
        return prodSorting;
    }

    public String getQuery() {
        return query;
    }

    public String getResponseType() {
        return responseType;
    }
}
