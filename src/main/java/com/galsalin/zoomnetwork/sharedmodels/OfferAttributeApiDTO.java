/*
 * Holds one offer attribute as a category attribute id, a name and a value; only the value has a
 * reader.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class OfferAttributeApiDTO implements Serializable {

    private Integer categoryAttributeId;
    private String offerAttributeName;
    private String value;

    public final String getValue() {
        return value;
    }
}
