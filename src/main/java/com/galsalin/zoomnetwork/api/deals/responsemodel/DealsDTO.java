/*
 * Serializable deals page response that combines deal items, the sort and filter choices, styling
 * and paging state.
 */
package com.galsalin.zoomnetwork.api.deals.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.DealsItemDTO;
import com.galsalin.zoomnetwork.sharedmodels.EnumApiDTO;

import java.io.Serializable;
import java.util.List;

public final class DealsDTO implements Serializable {
    private List<EnumApiDTO> availableOrders;
    private List<DealsItemDTO> deals;
    private String dealsBackgroundColor;
    private String dealsHeaderColor;
    private String dealsLogoUrl;
    private String dealsName;
    /**
     * Filter and sort control colors are grouped in DealsStyleDTO, while header and background
     * colors and the logo sit directly on this class.
     */
    private DealsStyleDTO dealsStyleDTO;
    private List<DealsFilterDTO> filterOptions;
    /**
     * hasMore, pageNumber and pageSize carry the paging state returned with this page.
     */
    private boolean hasMore;
    private int pageNumber;
    private int pageSize;
    private String selectedSorterOrderType;
    private boolean shouldCenterLogo;
    private String warningMessage;
}
