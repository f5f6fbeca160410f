/*
 * Serializable search hit for one category, with its id, type, name, image reference,
 * adult-content flag and result count.
 */
package com.galsalin.zoomnetwork.api.search.responsemodel;

import java.io.Serializable;

public final class CategorySearchResultApiDTO implements Serializable {
    private int categoryId;
    private int categoryType;
    private String categoryName;
    private String imageReferenceId;
    private boolean adultContent;
    private int resultsCount;
}
