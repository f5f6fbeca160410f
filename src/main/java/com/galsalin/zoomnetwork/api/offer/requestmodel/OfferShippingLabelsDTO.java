/*
 * Request body pairing a list of offer ids with one zip code.
 */
package com.galsalin.zoomnetwork.api.offer.requestmodel;

import java.io.Serializable;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class OfferShippingLabelsDTO implements Serializable {
    /**
     * Starts as Kotlin's immutable empty list, so the field is non-null from construction and must
     * be replaced rather than appended to.
     */
    @NotNull
    private List<Integer> offerIds = CollectionsKt.emptyList();
    private String zipCode;
}
