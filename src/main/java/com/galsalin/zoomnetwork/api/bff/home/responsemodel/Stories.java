/*
 * Stories reference with a slug and a name, exposing only the slug.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Stories implements Serializable {

    @SerializedName(value = "slug")
    private String slug;

    /**
     * The name key fills title, which has no getter.
     */
    @SerializedName(value = "name")
    private String title;

    public final String getSlug() {
        return slug;
    }
}
