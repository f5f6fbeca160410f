/*
 * Result of the RPL lookup, holding a url and a debugInfo string; unlike its siblings it is not
 * Serializable.
 */
package com.galsalin.zoomnetwork.api.offer.responsemodel;

public final class OfferRPLDTO {
    private String debugInfo;
    private String url;

    public final String getDebugInfo() {
        return this.debugInfo;
    }

    public final String getUrl() {
        return this.url;
    }
}
