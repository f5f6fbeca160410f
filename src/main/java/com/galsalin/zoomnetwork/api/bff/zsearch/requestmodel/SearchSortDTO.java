/*
 * Sort orders for a search request, each carrying its own string code read through getValue;
 * RELEVANCE maps to "default", not to its constant name.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel;

public enum SearchSortDTO {

    /** Relevancia */
    RELEVANCE ("default"),

    /** Preço crescente */
    PRICE_ASC ("price_asc"),

    /** Preço decrescente */
    PRICE_DESC ("price_desc"),

    /** Avaliação decrescente */
    RATING_DESC ("rating_desc");

    private String value;

    SearchSortDTO(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
