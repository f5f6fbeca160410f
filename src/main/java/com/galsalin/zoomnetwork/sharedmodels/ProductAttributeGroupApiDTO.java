/*
 * Groups product attributes under a group name; values is typed as a Collection, so no order or
 * index is promised.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.Collection;

@SuppressWarnings({"DefaultFileTemplate", "unused"})
public final class ProductAttributeGroupApiDTO implements Serializable {

    private String group;
    private Collection<ProductAttributeApiDTO> values;
}
