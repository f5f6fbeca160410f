/*
 * Serializable filter option with a label, a list of identifier strings, a product count, an
 * applied flag and an over-display-limit flag; it has no accessors.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.List;

public final class FilterOptionDTO implements Serializable {

    private String label;
    private List<String> identifier;
    private int numProducts;
    private boolean applied;
    private boolean overDisplayLimit;
}
