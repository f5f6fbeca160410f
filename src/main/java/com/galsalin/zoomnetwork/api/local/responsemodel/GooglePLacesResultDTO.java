/*
 * Serializable result entry holding a geometry, a place id and a formatted address.
 */
package com.galsalin.zoomnetwork.api.local.responsemodel;

import java.io.Serializable;

public final class GooglePLacesResultDTO implements Serializable {

    private GooglePlacesGeometryDTO geometry;
    private String place_id;
    private String formatted_address;
}
