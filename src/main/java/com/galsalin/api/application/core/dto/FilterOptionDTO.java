/*
 * Describes one choice inside a filter group: identifier strings, a label, a product count, and
 * applied and over-display-limit flags, with no logic beyond accessors.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterOptionDTO implements Serializable {

	/**
	 * A list, so one option can stand for several identifier strings; null until set.
	 */
	private List<String> identifier;

	private String label;

	/**
	 * Defaults to 0 when absent from the JSON.
	 */
	private int numProducts;

	private boolean applied;

	private boolean overDisplayLimit = false;

	/**
	 * Final like the label and count accessors, so subclasses cannot change how these fields map.
	 */
	public final List<String> getIdentifier() {

		return identifier;
	}

	public final String getLabel() {

		return label;
	}

	public final int getNumProducts() {

		return numProducts;
	}

	public boolean isApplied() {

		return applied;
	}

	public boolean isOverDisplayLimit() {

		return overDisplayLimit;
	}

	public void setApplied(boolean applied) {

		this.applied = applied;
	}

	public final void setIdentifier(List<String> identifier) {

		this.identifier = identifier;
	}

	public final void setLabel(String label) {

		this.label = label;
	}

	public final void setNumProducts(int numProducts) {

		this.numProducts = numProducts;
	}

	public void setOverDisplayLimit(boolean overDisplayLimit) {

		this.overDisplayLimit = overDisplayLimit;
	}
}
