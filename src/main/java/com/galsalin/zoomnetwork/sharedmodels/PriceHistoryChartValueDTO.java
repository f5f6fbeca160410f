/*
 * One chart axis value: a display label and its number, kept independent, so setting value to 99.9
 * leaves label unchanged.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class PriceHistoryChartValueDTO implements Serializable {
    private String label;
    private double value;

    public final String getLabel() {
        return label;
    }

    public final double getValue() {
        return value;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setValue(double value) {
        this.value = value;
    }
}
