/*
 * Serializable request body for the ask-expert POST. It carries the user's message along with the
 * product, category, user, query, filter and sorting context.
 */
package com.galsalin.zoomnetwork.api.expert.requestmodel;

import com.galsalin.zoomnetwork.sharedmodels.FilterOptionDTO;

import java.io.Serializable;
import java.util.List;

public final class SendAskToExpertDTO implements Serializable {
    /**
     * appliedFilterOptions and sorting have no setters in this class, so they start as null.
     */
    private List<FilterOptionDTO> appliedFilterOptions;
    private int categoryId;
    private String filter;
    private String message;
    private int productId;
    private String query;
    private String sorting;
    /**
     * The int ids stay 0 when their setters are never called.
     */
    private int userId;

    public final int getCategoryId() {
        return this.categoryId;
    }

    public final void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public final void setFilter(String filter) {
        this.filter = filter;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setProductId(int productId) {
        this.productId = productId;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }
}
