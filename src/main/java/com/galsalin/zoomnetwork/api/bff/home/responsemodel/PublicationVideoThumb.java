/*
 * Thumbnail image reduced to a single url that can be reset.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import java.io.Serializable;

public final class PublicationVideoThumb implements Serializable {

    private String url;

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String str) {
        url = str;
    }

}
