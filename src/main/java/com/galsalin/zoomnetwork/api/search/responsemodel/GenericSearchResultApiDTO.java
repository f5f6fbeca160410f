/*
 * Serializable search response with the original, suggested and actual query strings, a result
 * type and a GeneralSearchResultApiDTO body.
 */
package com.galsalin.zoomnetwork.api.search.responsemodel;

import java.io.Serializable;

public final class GenericSearchResultApiDTO implements Serializable {
    private String originalQuery;
    private String suggestedQuery;
    private String actualQuery;
    private GenericSearchResultTypeApiDTO type;
    private GeneralSearchResultApiDTO result;
}
