/*
 * Serializable route record holding a canonical value, an entity id and type, an id and a nested
 * SearchParametersDTO; it has no accessors.
 */
package com.galsalin.zoomnetwork.routes.responsemodel;

import java.io.Serializable;

public final class RoutesAPIDTO implements Serializable {

    private String canonical;

    private String entityID;
    private String entityType;

    private String id;

    private SearchParametersDTO searchParameters;
}
