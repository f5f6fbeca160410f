/*
 * Serializable price history result: a chart list, the current alert value, an alert suggestion
 * and the nested Data.
 */
package com.galsalin.zoomnetwork.api.bff.pricehistory.responsemodel;

import com.galsalin.zoomnetwork.sharedmodels.PriceAlertSuggestionDTO;
import com.galsalin.zoomnetwork.sharedmodels.PriceHistoryChartDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PriceHistoryChartsDTO implements Serializable {

    @NotNull
    private List<PriceHistoryChartDTO> charts = new ArrayList<>();

    private Double currentAlert;

    private PriceAlertSuggestionDTO alertSuggestion;

    private Data data;
}
