/*
 * Serializable payload of a search result: the matching categories plus optional shortcuts to a
 * category-product result, a category-offer result or a single product. The shortcut fields are
 * nullable object references, while the category list starts out as an empty ArrayList.
 */
package com.galsalin.zoomnetwork.api.search.responsemodel;

import com.galsalin.zoomnetwork.api.catoffer.responsemodel.CatOfferResultApiDTO;
import com.galsalin.zoomnetwork.api.catprod.responsemodel.CatProdResultApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;

import java.io.Serializable;
import java.util.ArrayList;

public final class GeneralSearchResultApiDTO implements Serializable {
    private final ArrayList<CategorySearchResultApiDTO> categories = new ArrayList<>();
    private CatProdResultApiDTO catProdShortcut;
    private CatOfferResultApiDTO catOfferShortcut;
    private ProductApiBasicDTO productShortcut;
}
