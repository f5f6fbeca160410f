/*
 * Read-only serializable record of an inspiration entry: url, image, title, subtitle and
 * composition items, each exposed through a getter only.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.List;

public final class InspireDTO implements Serializable {
    private String url;
    private String image;
    private String title;
    private String subtitle;
    private List<CompositionApiDTO> compositionItems;

    /**
     * Returns the stored list itself, so changes made by callers reach this object; it may be
     * null.
     */
    public final List<CompositionApiDTO> getCompositionItems() {
        return this.compositionItems;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }
}
