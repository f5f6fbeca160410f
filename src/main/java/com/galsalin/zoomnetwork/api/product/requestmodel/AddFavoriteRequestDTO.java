/*
 * Serializable request with an image type and a list of integer ids; the list starts empty rather
 * than null.
 */
package com.galsalin.zoomnetwork.api.product.requestmodel;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class AddFavoriteRequestDTO implements Serializable {

    private String imageType;
    @NotNull
    private List<Integer> ids = CollectionsKt.emptyList();

}
