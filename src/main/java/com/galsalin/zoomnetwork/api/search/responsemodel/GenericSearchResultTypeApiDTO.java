/*
 * Four kinds of result a GenericSearchResultApiDTO can report in its type.
 */
package com.galsalin.zoomnetwork.api.search.responsemodel;

import java.io.Serializable;

public enum GenericSearchResultTypeApiDTO implements Serializable {
    GENERAL,
    CAT_OFFER,
    CAT_PROD,
    PRODUCT
}
