/*
 * Serializable bundle of price-history charts with an alert suggestion and a current alert value,
 * which is the only field that has a setter.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PriceHistoryChartsDTO implements Serializable {

    private PriceAlertSugestionDTO alertSuggestion;

    public final PriceAlertSugestionDTO getAlertSuggestion() {
        return this.alertSuggestion;
    }

    /**
     * Boxed, so it can be null; it stays null until setCurrentAlert is called.
     */
    private Double currentAlert;

    public final void setCurrentAlert(Double currentAlert) {
        this.currentAlert = currentAlert;
    }

    /**
     * Starts as an empty list rather than null, and getCharts returns this same list, so items
     * added by callers go into this object.
     */
    private List<PriceHistoryChartDTO> charts = new ArrayList<>();

    public final List<PriceHistoryChartDTO> getCharts() {
        return this.charts;
    }

    public final Double getCurrentAlert() {
        return this.currentAlert;
    }
}
