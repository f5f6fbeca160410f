/*
 * Image reference reduced to a single url, read-only.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import java.io.Serializable;

public final class PublicationImage implements Serializable {

    private String url;

    public final String getUrl() {
        return url;
    }
}
