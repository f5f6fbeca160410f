/*
 * Serializable request with an image type and integer ids, the same shape as the add and list
 * requests, with an empty starting list.
 */
package com.galsalin.zoomnetwork.api.product.requestmodel;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class RemoveFavoritesRequestDTO implements Serializable {


    private String imageType;
    @NotNull
    private List<Integer> ids = CollectionsKt.emptyList();
}
