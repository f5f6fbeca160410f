/*
 * Wraps a list of categories, each with an id, a name, parent ids and an active flag.
 */
package com.galsalin.zoomnetwork.api.categories.responsemodel;

import java.io.Serializable;
import java.util.List;

public final class CategoriesDTO implements Serializable {

    private List<CategoryDTO> categories;

    /**
     * Null when no categories were written, so callers need to check before iterating.
     */
    public final List<CategoryDTO> getCategories() {
        return categories;
    }

    public static final class CategoryDTO implements Serializable {

        /**
         * A constant-initialised final field, so getActive always returns true, whatever is
         * written to it.
         */
        private final boolean active = true;

        private Integer id;

        private String name;

        private Integer[] parent_ids;

        public final boolean getActive() {
            return this.active;
        }

        public final Integer getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        /**
         * Returns the array itself, not a copy, so changes to its elements show up in this object.
         */
        public final Integer[] getParentIds() {
            return this.parent_ids;
        }

    }

}
