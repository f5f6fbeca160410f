/*
 * Pairs a numeric value with the text label shown for it on a price-history chart.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceHistoryChartValueDTO implements Serializable {
	private double value;
	private String label;

	/**
	 * Lets Jackson create an empty instance and fill it through the setters; Java adds no default
	 * constructor once another constructor exists.
	 */
	public PriceHistoryChartValueDTO() {
		super();
	}

	public PriceHistoryChartValueDTO(final double value, final String label) {
		super();
		this.value = value;
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public double getValue() {
		return value;
	}

	public void setLabel(final String label) {
		this.label = label;
	}

	public void setValue(final double value) {
		this.value = value;
	}
}
