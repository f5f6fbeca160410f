/*
 * Mutable, serializable holder for a category-offer request: offer and category ids, a begin index
 * with an optional end, a sorting key, a text query, a response type and a list of applied filter
 * options. Each field is read and written through its own final getter and setter.
 */
package com.galsalin.zoomnetwork.api.catoffer.requestmodel;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CatOfferRequestDTO implements Serializable {

    public final Integer getEnd() {
        return end;
    }

    public final int getOfferID() {
        return offerID;
    }

    public final String getProdSorting() {
        return prodSorting;
    }

    public final String getQuery() {
        return query;
    }

    public final String getResponseType() {
        return responseType;
    }

    private int offerID;
    private int catID;
    private int begin;
    /**
     * Boxed so it can stay null when no end index is set, whereas begin is a primitive and
     * defaults to 0.
     */
    private Integer end;
    private String prodSorting;
    /**
     * Starts as Kotlin's empty list, so the getter returns a non-null list until
     * setAppliedFilterOptions is given null.
     */
    private List<String> appliedFilterOptions = CollectionsKt.emptyList();
    private String query;
    private String responseType;

    public final List<String> getAppliedFilterOptions() {

        return appliedFilterOptions;
    }

    public final void setBegin(int begin) {
        this.begin = begin;
    }

    public final void setEnd(Integer end) {
        this.end = end;
    }

    public final void setProdSorting(String prodSorting) {
        this.prodSorting = prodSorting;
    }

    public final void setAppliedFilterOptions(List<String> appliedFilterOptions) {
        this.appliedFilterOptions = appliedFilterOptions;
    }

    public final int getBegin() {
        return begin;
    }

    public final void setCatID(int catID) {
        this.catID = catID;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final int getCatID() {
        return catID;
    }

    public final void setOfferID(int offerID) {
        this.offerID = offerID;
    }

    public final void setResponseType(String responseType) {
        this.responseType = responseType;
    }
}
