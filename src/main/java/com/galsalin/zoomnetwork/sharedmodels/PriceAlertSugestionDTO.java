/*
 * Read-only serializable price-alert suggestion: a suggested value, a step count, a step size, and
 * lower and upper step values, each with a getter only.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class PriceAlertSugestionDTO implements Serializable {
    private double sugested;

    public final double getSugested() {
        return this.sugested;
    }

    private int stepCount;

    public final int getStepCount() {
        return this.stepCount;
    }

    private double stepSize;

    public final double getStepSize() {
        return this.stepSize;
    }

    private double lowerStep;

    public final double getLowerStep() {
        return this.lowerStep;
    }

    private double upperStep;

    public final double getUpperStep() {
        return this.upperStep;
    }
}
