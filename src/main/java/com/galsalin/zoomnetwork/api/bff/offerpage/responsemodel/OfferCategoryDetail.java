/*
 * Serializable category record; getAdultContent reads the snake_case adult_content field, which
 * stays false when never set because it is a primitive.
 */
package com.galsalin.zoomnetwork.api.bff.offerpage.responsemodel;

import java.io.Serializable;

public final class OfferCategoryDetail implements Serializable {

    private String id;

    private String name;

    private String slug;

    private boolean adult_content;

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean getAdultContent() {
        return this.adult_content;
    }
}
