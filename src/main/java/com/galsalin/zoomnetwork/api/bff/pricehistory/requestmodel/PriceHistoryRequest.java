/*
 * Serializable request body pairing a fixed GraphQL query with a variables string.
 */
package com.galsalin.zoomnetwork.api.bff.pricehistory.requestmodel;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class PriceHistoryRequest implements Serializable {

    private String variables;

    /**
     * One request fetches two charts for the same $prodId, aliased months and days through phType
     * MONTHS and DAYS. Each chart comes with axis ranges, labels, points and an alert suggestion;
     * the aliases match the fields of Data.
     */
    @NotNull
    private final String query = "query charts($prodId:Int) { months:getPriceHistoryChart(prodId:$prodId, phType: \"MONTHS\") { title, type, xRangeMin, xRangeMax, yRangeMin, yRangeMax, xLabels{ value, label }, yLabels{ value, label }, points{ x{value,label}, y{value,label} }, alertSuggestion { lowerStep, upperStep, stepSize, stepCount, suggested, minPriceSugRange, maxPriceSugRange } } days: getPriceHistoryChart(prodId:$prodId, phType: \"DAYS\") { title, type, xRangeMin, xRangeMax, yRangeMin, yRangeMax, xLabels{ value, label }, yLabels{ value, label }, points{ x{value,label}, y{value,label} }, alertSuggestion { lowerStep, upperStep, stepSize, stepCount, suggested, minPriceSugRange, maxPriceSugRange } } }";
}
