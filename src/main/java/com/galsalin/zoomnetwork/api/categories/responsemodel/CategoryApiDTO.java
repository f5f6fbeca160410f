/*
 * Describes one category as a tree node with id, name, icon, adult flag, type and child
 * categories.
 */
package com.galsalin.zoomnetwork.api.categories.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.CategoryType;

import java.io.Serializable;
import java.util.List;

public final class CategoryApiDTO implements Serializable {
    private int id;
    private String name;
    private String iconUrl;
    private boolean adultContent;
    private CategoryType categoryType;
    /**
     * Same type as its holder, so nesting depth is unbounded.
     */
    private List<CategoryApiDTO> children;
}
