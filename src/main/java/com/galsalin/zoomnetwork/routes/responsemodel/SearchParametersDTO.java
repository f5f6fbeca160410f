/*
 * Serializable wrapper around a list of FilterGroupDTO, nested inside RoutesAPIDTO.
 */
package com.galsalin.zoomnetwork.routes.responsemodel;

import java.io.Serializable;
import java.util.List;

public final class SearchParametersDTO implements Serializable {
    private List<FilterGroupDTO> filterGroups;
}
