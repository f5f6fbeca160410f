/*
 * Serializable product suggestion with name, image and product URLs, a lowered-seal flag and a
 * price; it has no accessors.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class AlsoSeenApiDTO implements Serializable {

    private String productName;
    private String imageUrl;
    private String productUrl;
    private boolean hasLoweredSeal;
    private double price;
}
