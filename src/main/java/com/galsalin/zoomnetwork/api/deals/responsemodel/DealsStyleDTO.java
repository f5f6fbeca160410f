/*
 * Serializable set of color strings for the deals page's category filter and sort controls, with
 * separate background and text colors for the selected sort option.
 */
package com.galsalin.zoomnetwork.api.deals.responsemodel;

import java.io.Serializable;

public final class DealsStyleDTO implements Serializable {
    private String catFilterArrowColor;
    private String catFilterColor;
    private String catFilterTextColor;
    private String catSelectorColorFG;
    private String sortColorBG;
    private String sortColorText;
    private String sortSelectedColorBG;
    private String sortSelectedColorText;
    private String sortTitleColor;
}
