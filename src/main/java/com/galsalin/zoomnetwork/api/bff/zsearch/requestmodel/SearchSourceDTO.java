package com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel;

public enum SearchSourceDTO {

    /** SERP */
    SERP ("search_page"),

    /** Página inicial */
    HOME ("home_page"),

    /** Página de categoria */
    CAT ("category_page"),

    /** Produto */
    PROD ("prod_page"),

    /** SEARCH LANDING PAGE */
    LANDING_PAGE ("landing_page");

    /**
     * getValue gives the wire string, for example CAT becomes "category_page".
     */
    private String value;

    SearchSourceDTO(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
