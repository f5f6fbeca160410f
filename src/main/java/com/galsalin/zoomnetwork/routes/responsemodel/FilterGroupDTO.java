/*
 * Serializable pair of a facet id and a name, with no accessors.
 */
package com.galsalin.zoomnetwork.routes.responsemodel;

import java.io.Serializable;

public final class FilterGroupDTO implements Serializable {

    private String facetID;

    private String name;
}
