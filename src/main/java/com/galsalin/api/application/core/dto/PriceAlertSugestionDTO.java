/*
 * Holds a suggested price for an alert together with a stepped range: lower and upper step, step
 * size and step count. Unknown JSON properties are skipped.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceAlertSugestionDTO implements Serializable {

	private double lowerStep;
	private double upperStep;
	private double stepSize;
	/**
	 * Stored independently. Nothing checks that stepCount and stepSize span lowerStep to
	 * upperStep, or that sugested lies between them.
	 */
	private int stepCount;
	private double sugested;
	
	public double getLowerStep() {
		return lowerStep;
	}
	public int getStepCount() {
		return stepCount;
	}
	public double getStepSize() {
		return stepSize;
	}
	public double getSugested() {
		return sugested;
	}
	public double getUpperStep() {
		return upperStep;
	}
	public void setLowerStep(double lowerStep) {
		this.lowerStep = lowerStep;
	}
	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}
	public void setStepSize(double stepSize) {
		this.stepSize = stepSize;
	}
	public void setSugested(double sugested) {
		this.sugested = sugested;
	}
	public void setUpperStep(double upperStep) {
		this.upperStep = upperStep;
	}
	
	/**
	 * Prints the bounds, the step size and the step count.
	 */
	@Override
	public String toString() {
		return "PriceAlertSugestionDTO [lowerStep=" + lowerStep
				+ ", upperStep=" + upperStep + ", stepSize=" + stepSize
				+ ", stepCount=" + stepCount + "]";
	}
}
