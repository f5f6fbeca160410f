/*
 * Holds one page of offers for a category: counts, filters, sort options, the chosen order, the
 * adult flag and the query text; only fields are declared, with no constructor or accessors.
 */
package com.galsalin.zoomnetwork.api.catoffer.responsemodel;

import com.galsalin.zoomnetwork.sharedenumerations.SortOrderType;
import com.galsalin.zoomnetwork.sharedmodels.EnumApiDTO;
import com.galsalin.zoomnetwork.sharedmodels.FilterDTO;
import com.galsalin.zoomnetwork.sharedmodels.FilterOptionDTO;
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO;

import java.io.Serializable;
import java.util.List;

public final class CatOfferResultApiDTO implements Serializable {
    private int catID;
    private String catName;
    /**
     * Kept apart from offers, so it need not equal offers.size().
     */
    private int numOffers;
    private List<FilterDTO> filters;
    private List<FilterOptionDTO> appliedFilterOptions;
    private List<FilterOptionDTO> quickFilterOptions;
    /**
     * The wildcard lets any list of an OfferApiDTO subtype be held, but only null can be added
     * through this type.
     */
    private List<? extends OfferApiDTO> offers;
    private List<EnumApiDTO> availableOfferOrders;
    private SortOrderType selectedSorterOrderType;
    private boolean adultContent;
    private String query;
}
