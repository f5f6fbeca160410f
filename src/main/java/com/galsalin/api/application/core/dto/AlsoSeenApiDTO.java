/*
 * Carries one product teaser, with link, image, name, price and a seal flag, as a serializable
 * Jackson bean.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonIgnoreProperties(ignoreUnknown=true)
@JsonSerialize(include= JsonSerialize.Inclusion.NON_NULL)
public class AlsoSeenApiDTO implements Serializable {
	
	private String productUrl,imageUrl ,productName; 	
	private double price;
	private boolean hasLoweredSeal;
	
	
	public String getImageUrl() {
		return imageUrl;
	}
	public double getPrice() {
		return price;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductUrl() {
		return productUrl;
	}
	/**
	 * Jackson strips the is prefix, so the JSON property is hasLoweredSeal.
	 */
	public boolean isHasLoweredSeal() {
		return hasLoweredSeal;
	}
	public void setHasLoweredSeal(boolean hasLoweredSeal) {
		this.hasLoweredSeal = hasLoweredSeal;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}
		
	
	
}
