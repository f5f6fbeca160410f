/*
 * Pairs an attribute name with its values, both held as strings.
 */
package com.galsalin.zoomnetwork.api.search.responsemodel;

import java.io.Serializable;

public final class AlgoliaResulteAttributeDTO implements Serializable {


    private String name;
    private String values;

}
