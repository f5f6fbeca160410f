/*
 * Serializable filter with a label, an article hint, an over-display-limit flag and a list of
 * FilterOptionDTO; it has no accessors.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.List;

public final class FilterDTO implements Serializable {

    private String label;
    private String articleHint;
    private boolean overDisplayLimit;
    private List<FilterOptionDTO> options;
}
