/*
 * Holds the data for one price-history chart: a chart kind, x and y axis bounds, labelled axis
 * ticks, the plotted points and the alert values shown with them. Each point pairs two
 * PriceHistoryChartValueDTO values, and the same value type supplies the tick labels. The class
 * only stores what it is given and computes no bounds, labels or flags from the points.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceHistoryChartDTO implements Serializable {
    /**
     * Kind of chart the data describes; with Jackson's default enum handling it travels as the
     * constant name, MONTH or DAY.
     */
    public enum PriceHistoryChartType {
        MONTH, DAY
    }

    private PriceHistoryChartType type;
    /**
     * The x bounds are float while the y bounds are long, so y bounds hold whole numbers only; a
     * caller holding 12.75 must round or truncate it before calling setYRangeMin.
     */
    private float xRangeMin;
    private float xRangeMax;
    private long yRangeMin;
    private long yRangeMax;
    private PriceAlertSugestionDTO alertSuggestion;
    private Double currentAlert;
    /**
     * Set by the caller; nothing here keeps it in step with the highlight flags of the entries in
     * points.
     */
    private boolean hasAnyHighlightPoint;
    private String title;
    /**
     * The three collections start as empty lists, so their getters return an empty list rather
     * than null until a setter replaces the reference; getters hand out that same list, so adding
     * to it changes this object.
     */
    private Collection<PriceHistoryChartPointDTO> points = new ArrayList<PriceHistoryChartPointDTO>();
    private Collection<PriceHistoryChartValueDTO> xLabels = new ArrayList<PriceHistoryChartValueDTO>();
    private Collection<PriceHistoryChartValueDTO> yLabels = new ArrayList<PriceHistoryChartValueDTO>();
    public PriceAlertSugestionDTO getAlertSuggestion() {
        return alertSuggestion;
    }
    public Double getCurrentAlert() {
        return currentAlert;
    }
    public Collection<PriceHistoryChartPointDTO> getPoints() {
        return points;
    }
    public String getTitle() {
        return title;
    }
    public PriceHistoryChartType getType() {
        return type;
    }
    public Collection<PriceHistoryChartValueDTO> getxLabels() {
        return xLabels;
    }
    public float getxRangeMax() {
        return xRangeMax;
    }
    public float getxRangeMin() {
        return xRangeMin;
    }
    public Collection<PriceHistoryChartValueDTO> getyLabels() {
        return yLabels;
    }
    public long getyRangeMax() {
        return yRangeMax;
    }
    public long getyRangeMin() {
        return yRangeMin;
    }
    public boolean isHasAnyHighlightPoint() {
        return hasAnyHighlightPoint;
    }
    public void setAlertSuggestion(PriceAlertSugestionDTO alertSuggestion) {
        this.alertSuggestion = alertSuggestion;
    }
    public void setCurrentAlert(Double currentAlert) {
        this.currentAlert = currentAlert;
    }
    public void setHasAnyHighlightPoint(boolean hasAnyHighlightPoint) {
        this.hasAnyHighlightPoint = hasAnyHighlightPoint;
    }
    public void setPoints(Collection<PriceHistoryChartPointDTO> points) {
        this.points = points;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setType(PriceHistoryChartType type) {
        this.type = type;
    }
    /**
     * setXRangeMax and setxRangeMax write the same field, as do the other capitalised and
     * lower-case range setter pairs, so either spelling gives the same result.
     */
    public void setXRangeMax(float xRangeMax) {
        this.xRangeMax = xRangeMax;
    }
    public void setXRangeMin(float xRangeMin) {
        this.xRangeMin = xRangeMin;
    }
    public void setYRangeMax(long yRangeMax) {
        this.yRangeMax = yRangeMax;
    }
    public void setYRangeMin(long yRangeMin) {
        this.yRangeMin = yRangeMin;
    }
    public void setxLabels(Collection<PriceHistoryChartValueDTO> xLabels) {
        this.xLabels = xLabels;
    }
    public void setxRangeMax(float xRangeMax) {
        this.xRangeMax = xRangeMax;
    }
    public void setxRangeMin(float xRangeMin) {
        this.xRangeMin = xRangeMin;
    }
    public void setyLabels(Collection<PriceHistoryChartValueDTO> yLabels) {
        this.yLabels = yLabels;
    }
    public void setyRangeMax(long yRangeMax) {
        this.yRangeMax = yRangeMax;
    }
    public void setyRangeMin(long yRangeMin) {
        this.yRangeMin = yRangeMin;
    }
}
