/*
 * One ranking entry with a category id, a type and an ordering flag.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import java.io.Serializable;

public final class RankingSection implements Serializable {

    private String categoryId;

    private String type;

    /**
     * Defaults to true when the JSON leaves it out, because the initializer runs in the
     * no-argument constructor.
     */
    private boolean isShowOrder = true;

    public final String getCategoryId() {
        return categoryId;
    }

    public final String getType() {
        return type;
    }

    public final boolean isShowOrder() {
        return isShowOrder;
    }
}
