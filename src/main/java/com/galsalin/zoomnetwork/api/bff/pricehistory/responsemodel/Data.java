/*
 * Holds the days and months charts named by the aliases in PriceHistoryRequest's query.
 */
package com.galsalin.zoomnetwork.api.bff.pricehistory.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartDTO;

import java.io.Serializable;

public final class Data implements Serializable {

    private PriceHistoryChartDTO days;

    private PriceHistoryChartDTO months;
}
