/*
 * Groups several PriceHistoryChartDTO charts in one list, together with an alert suggestion and a
 * current alert value for the whole set.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceHistoryChartsDTO implements Serializable {
    private PriceAlertSugestionDTO alertSuggestion;
    private Double currentAlert;
    /**
     * Starts as an empty list, so getCharts returns non-null until setCharts stores another
     * reference; the top-level alert fields are separate from each chart's own alert fields, and
     * nothing here copies between them.
     */
    private List<PriceHistoryChartDTO> charts = new ArrayList<PriceHistoryChartDTO>();

    public PriceAlertSugestionDTO getAlertSuggestion() {
        return alertSuggestion;
    }

    public List<PriceHistoryChartDTO> getCharts() {
        return charts;
    }

    public Double getCurrentAlert() {
        return currentAlert;
    }

    public void setAlertSuggestion(PriceAlertSugestionDTO alertSuggestion) {
        this.alertSuggestion = alertSuggestion;
    }

    public void setCharts(List<PriceHistoryChartDTO> charts) {
        this.charts = charts;
    }

    public void setCurrentAlert(Double currentAlert) {
        this.currentAlert = currentAlert;
    }
}
