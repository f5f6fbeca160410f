/*
 * Serializable top-level response: a list of result entries plus a status string.
 */
package com.galsalin.zoomnetwork.api.local.responsemodel;

import java.io.Serializable;
import java.util.List;

public final class GooglePlacesDTO implements Serializable {

    private List<GooglePLacesResultDTO> results;
    private String status;
}
