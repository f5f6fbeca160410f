/*
 * Read-only serializable pair of an identifier and a URL; it has getters and no setters.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class ImageUrlDTO implements Serializable {
    private String identifier;
    private String url;

    public final String getIdentifier() {
        return identifier;
    }

    public final String getUrl() {
        return url;
    }
}
