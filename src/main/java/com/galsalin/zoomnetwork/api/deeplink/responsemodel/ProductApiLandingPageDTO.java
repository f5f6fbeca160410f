/*
 * Serializable landing page model that combines a basic product, a content item and a list of
 * also-seen products.
 */
package com.galsalin.zoomnetwork.api.deeplink.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.ContentDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO;
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO;

import java.io.Serializable;
import java.util.List;

public final class ProductApiLandingPageDTO implements Serializable {
    /**
     * alsoSeen holds full ProductApiDTO entries, while product uses the basic variant.
     */
    private List<ProductApiDTO> alsoSeen;
    private ContentDTO item;
    private ProductApiBasicDTO product;
}
