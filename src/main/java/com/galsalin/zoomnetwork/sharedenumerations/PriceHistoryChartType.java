/*
 * Chart periods that each carry a string returned by getValue. MONTHS and MONTH both give "MONTH",
 * and DAYS and DAY both give "DAY", so a value does not identify a single constant.
 */
package com.galsalin.zoomnetwork.sharedenumerations;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public enum PriceHistoryChartType implements Serializable {
    MONTHS("MONTH"),
    DAYS("DAY"),
    MONTH("MONTH"),
    DAY("DAY"),
    THREE_MONTH("THREE_MONTH"),
    ONE_YEAR("ONE_YEAR");

    PriceHistoryChartType(@NotNull final String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    @NotNull private final String value;
}
