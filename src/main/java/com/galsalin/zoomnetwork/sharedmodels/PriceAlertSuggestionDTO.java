/*
 * Holds a suggested alert price together with a range of steps: lower and upper step, step size
 * and step count. Nothing here derives one value from another. If a caller changes stepSize from
 * 10 to 25, for example, stepCount keeps its old value until setStepCount is called.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PriceAlertSuggestionDTO implements Serializable {
    private double lowerStep;
    private int stepCount;
    private double stepSize;
    /**
     * The suggested price, read from the key the price history's query asks for ("suggested").
     */
    @SerializedName("suggested")
    private double sugested;
    /**
     * upperStep and stepCount have setters but no readers, so code outside this class cannot read
     * them back through the object.
     */
    private double upperStep;

    public final double getLowerStep() {
        return lowerStep;
    }

    public final double getStepSize() {
        return stepSize;
    }

    public final double getSugested() {
        return sugested;
    }

    public final void setLowerStep(double lowerStep) {
        this.lowerStep = lowerStep;
    }

    public final void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public final void setStepSize(double stepSize) {
        this.stepSize = stepSize;
    }

    public final void setSugested(double sugested) {
        this.sugested = sugested;
    }

    public final void setUpperStep(double upperStep) {
        this.upperStep = upperStep;
    }
}
