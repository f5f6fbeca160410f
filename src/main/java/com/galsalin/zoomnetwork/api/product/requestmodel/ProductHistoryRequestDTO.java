/*
 * Serializable history request for a product id with allowed y steps, four margins, x and y label
 * counts and an alert mode flag.
 */
package com.galsalin.zoomnetwork.api.product.requestmodel;

import java.io.Serializable;
import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class ProductHistoryRequestDTO implements Serializable {

    private int productID;
    /**
     * Starts as an empty set, not null; the boxed margins and label counts stay null until set.
     */
    @NotNull
    private Set<Long> yAllowedSteps = SetsKt.emptySet();
    private Float marginRight;
    private Float marginTop;
    private Float marginLeft;
    private Float marginBottom;
    private Integer xLabelAmount;
    private Integer yLabelAmount;
    private boolean alertMode;
}
