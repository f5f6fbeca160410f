/*
 * Top-level holder whose components lead to the dynamic body list; brand is stored but has no
 * accessor.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import java.io.Serializable;

public final class HomePublications implements Serializable {

    private String brand;

    private PublicationComponents components;

    public final PublicationComponents getComponents() {
        return components;
    }
}
