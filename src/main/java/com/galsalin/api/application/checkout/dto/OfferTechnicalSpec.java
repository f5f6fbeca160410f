/*
 * Holds one technical spec of an offer as a name with its list of values, mapped by Jackson with
 * unknown keys ignored.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * One technical specification of an offer, with its values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferTechnicalSpec implements Serializable {

	private static final long serialVersionUID = 1L;

	private String specName;

	/**
	 * This is null when the JSON lacks the key. The list is stored and returned as given, without
	 * a copy.
	 */
	private List<String> specValues;

	public String getSpecName() {

		return specName;
	}

	public List<String> getSpecValues() {

		return specValues;
	}

	public void setSpecName(String specName) {

		this.specName = specName;
	}

	public void setSpecValues(List<String> specValues) {

		this.specValues = specValues;
	}
}
