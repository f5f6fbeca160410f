/*
 * Holds the filter groups of a route search; it has no accessors.
 */
package com.galsalin.zoomnetwork.api.routes.responsemodel;

import java.util.List;

public final class RouteSearchParameterDTO {

    private List<RouteFilterGroupDTO> filterGroups;
}
