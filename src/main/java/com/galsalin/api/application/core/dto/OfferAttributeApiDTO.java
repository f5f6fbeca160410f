/*
 * Carries one attribute entry of an offer: a category attribute id, a name and a string value.
 * Unknown JSON properties are skipped on input, and no value is checked.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferAttributeApiDTO implements Serializable {
	
	/**
	 * Boxed, so an entry may come without an id and keep null.
	 */
	private Integer categoryAttributeId;
	private String offerAttributeName;
	private String value;
	
	public Integer getCategoryAttributeId() {
		return categoryAttributeId;
	}
	public String getOfferAttributeName() {
		return offerAttributeName;
	}
	public String getValue() {
		return value;
	}
	public void setCategoryAttributeId(Integer categoryAttributeId) {
		this.categoryAttributeId = categoryAttributeId;
	}
	public void setOfferAttributeName(String offerAttributeName) {
		this.offerAttributeName = offerAttributeName;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
