/*
 * Serializable holder for one facet's attribute and name; only attribute has an accessor.
 */
package com.galsalin.zoomnetwork.api.algolia.responsemodel;

import java.io.Serializable;

/**
 * Class holds results of Facet
 */
public final class AlgoliaFacetDTO implements Serializable {
    private String attribute;
    private String name;

    public final String getAttribute() {
        return this.attribute;
    }
}
