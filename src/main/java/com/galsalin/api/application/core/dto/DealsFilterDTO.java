/*
 * Describes one filter choice offered on a deals page: its display texts, its color and whether it
 * is currently applied, as a plain Jackson bean with no logic.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DealsFilterDTO implements Serializable {
	
	/**
	 * A primitive int, so a JSON payload without identifier yields 0 rather than null.
	 */
	private int identifier;

	private String label;

	private String subLabel;
	
	private String labelColor;

	/**
	 * Reads and writes as applied, because Jackson strips the is prefix from isApplied; false
	 * unless set.
	 */
	private boolean applied;

	public int getIdentifier() {

		return identifier;
	}

	public String getLabel() {

		return label;
	}

	public String getLabelColor() {

		return labelColor;
	}

	public String getSubLabel() {

		return subLabel;
	}

	public boolean isApplied() {

		return applied;
	}

	public void setApplied(boolean applied) {

		this.applied = applied;
	}

	public void setIdentifier(int identifier) {

		this.identifier = identifier;
	}

	public void setLabel(String label) {

		this.label = label;
	}

	public void setLabelColor(String labelColor) {

		this.labelColor = labelColor;
	}

	public void setSubLabel(String subLabel) {

		this.subLabel = subLabel;
	}
}
