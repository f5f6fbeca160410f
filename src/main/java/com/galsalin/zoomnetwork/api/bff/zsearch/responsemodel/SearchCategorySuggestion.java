package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel;

import java.io.Serializable;

/**
 * A category suggested for a search. It has only getters, so its fields stay null unless something
 * sets them reflectively.
 */
public final class SearchCategorySuggestion implements Serializable {

    /**
     * ID da categoria.
     */
    private String id;

    /**
     * Nome da categoria.
     */
    private String name;

    /** @return {@link #id}*/
    public final String getId() {
        return this.id;
    }

    /** @return {@link #name}*/
    public final String getName() {
        return this.name;
    }
}
