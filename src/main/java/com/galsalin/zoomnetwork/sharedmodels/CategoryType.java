/*
 * Category kinds, each tied to an int id: BRANCH 1, PRODUCT_LEAF 2 and OFFER_LEAF 3. The id has no
 * getter.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public enum CategoryType implements Serializable {
    BRANCH(1),
    PRODUCT_LEAF(2),
    OFFER_LEAF(3);

    CategoryType(int id) {

        this.id = id;
    }

    private final int id;
}
