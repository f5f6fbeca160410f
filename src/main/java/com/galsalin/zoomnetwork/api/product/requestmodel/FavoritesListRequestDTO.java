/*
 * Serializable request holding only an image type, set through its single setter.
 */
package com.galsalin.zoomnetwork.api.product.requestmodel;

import java.io.Serializable;

public final class FavoritesListRequestDTO implements Serializable {

    private String imageType;

    public final void setImageType(String str) {
        this.imageType = str;
    }
}
