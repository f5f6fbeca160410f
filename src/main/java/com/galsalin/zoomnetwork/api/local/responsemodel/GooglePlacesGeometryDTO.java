/*
 * Serializable geometry wrapper whose nested Location keeps latitude and longitude as boxed
 * Doubles, so either one can be null.
 */
package com.galsalin.zoomnetwork.api.local.responsemodel;

import java.io.Serializable;

public final class GooglePlacesGeometryDTO implements Serializable {

    private GooglePlacesGeometryDTO.Location location;

    public static final class Location implements Serializable {

        private Double lat;
        private Double lng;
    }
}
