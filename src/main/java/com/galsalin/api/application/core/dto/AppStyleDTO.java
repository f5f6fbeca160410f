/*
 * Carries style values for the home screen and the deals display as four free-form strings; no
 * format for colors or URLs is checked here.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unlike AlsoSeenApiDTO it has no NON_NULL rule, so whether unset fields appear as JSON nulls
 * depends on the mapper's settings.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class AppStyleDTO implements Serializable{
	
	private String homeBackgroundImageUrl;
	private String homeBackgroundColor;
	private String discountForegroundColor;
	private String dealsName;
	
	public String getDealsName() {
		return dealsName;
	}
	public String getDiscountForegroundColor() {
		return discountForegroundColor;
	}
	public String getHomeBackgroundColor() {
		return homeBackgroundColor;
	}
	public String getHomeBackgroundImageUrl() {
		return homeBackgroundImageUrl;
	}
	public void setDealsName(String dealsName) {
		this.dealsName = dealsName;
	}
	public void setDiscountForegroundColor(String discountForegroundColor) {
		this.discountForegroundColor = discountForegroundColor;
	}
	public void setHomeBackgroundColor(String homeBackgroundColor) {
		this.homeBackgroundColor = homeBackgroundColor;
	}
	public void setHomeBackgroundImageUrl(String homeBackgroundImageUrl) {
		this.homeBackgroundImageUrl = homeBackgroundImageUrl;
	}
	
	
	
	
	
}
