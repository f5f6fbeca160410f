/*
 * One plotted chart point: an x and a y PriceHistoryChartValueDTO, each a number with its display
 * label, plus a highlight flag that stays false until set.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceHistoryChartPointDTO implements Serializable {
	private PriceHistoryChartValueDTO x;
	private PriceHistoryChartValueDTO y;
	private boolean highlight;

	public PriceHistoryChartValueDTO getX() {
		return x;
	}

	public PriceHistoryChartValueDTO getY() {
		return y;
	}

	public boolean isHighlight() {
		return highlight;
	}

	public void setHighlight(final boolean highlight) {
		this.highlight = highlight;
	}

	public void setX(final PriceHistoryChartValueDTO x) {
		this.x = x;
	}

	public void setY(final PriceHistoryChartValueDTO y) {
		this.y = y;
	}
}
