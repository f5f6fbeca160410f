/*
 * One product attribute: a name and its list of values, with no accessors.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.List;

public final class ProductAttributeApiDTO implements Serializable {

    private String name;
    private List<String> values;
}
