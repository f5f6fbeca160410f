/*
 * Page holder with a title and an ordered array of PublicationBody components; title has no
 * accessor.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import java.io.Serializable;

public final class LandingPageDTO implements Serializable {
    private String title;

    private PublicationBody[] components;

    public final PublicationBody[] getComponents() {
        return components;
    }

    /**
     * Stores the given array reference itself, so later writes to that array show through
     * getComponents.
     */
    public final void setComponents(PublicationBody[] publicationBodyArr) {
        this.components = publicationBodyArr;
    }
}
