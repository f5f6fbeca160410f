/*
 * Describes one filter group with a label, its FilterOptionDTO choices, an article hint and an
 * over-display-limit flag, bound by Jackson through accessors.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterDTO implements Serializable {
	
	public String getArticleHint() {

		return articleHint;
	}

	private String label;
	
	private List<FilterOptionDTO> options;
	
	private String articleHint;

	/**
	 * Package-private and starting false; code outside the package goes through the accessors.
	 */
	boolean overDisplayLimit = false;
	
	/**
	 * Final accessors cannot be overridden by subclasses, so label and options always map straight
	 * to these fields.
	 */
	public final String getLabel() {
		
		return label;
	}

	public final List<FilterOptionDTO> getOptions() {
		
		return options;
	}

	public boolean isOverDisplayLimit() {
		return overDisplayLimit;
	}

	public void setArticleHint(String articleHint) {

		this.articleHint = articleHint;
	}

	public final void setLabel(String label) {
		
		this.label = label;
	}

	public final void setOptions(List<FilterOptionDTO> options) {
		
		this.options = options;
	}

	public void setOverDisplayLimit(boolean overDisplayLimit) {
		this.overDisplayLimit = overDisplayLimit;
	}

}
