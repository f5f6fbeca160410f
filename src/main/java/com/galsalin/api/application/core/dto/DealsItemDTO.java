/*
 * Holds one entry of a deals list, made of a category name plus an offer and a product reference,
 * filled by Jackson through plain accessors.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DealsItemDTO implements Serializable {

	public enum ItemType {
		PRODUCT, OFFER
	}

	private String categoryName;

	/**
	 * Offer and product are independent fields and nothing here requires either one, so readers
	 * must check each for null.
	 */
	private OfferApiDTO offer;
	
	private ProductApiDTO product;

	public String getCategoryName() {

		return categoryName;
	}

	public OfferApiDTO getOffer() {

		return offer;
	}

	public ProductApiDTO getProduct() {

		return product;
	}

	public void setCategoryName(String categoryName) {

		this.categoryName = categoryName;
	}

	public void setOffer(OfferApiDTO offer) {

		this.offer = offer;
	}

	public void setProduct(ProductApiDTO product) {

		this.product = product;
	}
}
