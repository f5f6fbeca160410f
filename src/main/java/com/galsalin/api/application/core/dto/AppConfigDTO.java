/*
 * Bundles a configuration payload: an optional style override plus lists of home items and seals,
 * all read and written through plain accessors.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class AppConfigDTO implements Serializable{
	
	private AppStyleDTO overridenAppStyle;
	private List<HomeItemDTO> homeItems;
	private List<ImageUrlDTO> seals;
	
	public List<HomeItemDTO> getHomeItems() {
		return homeItems;
	}
	public AppStyleDTO getOverridenAppStyle() {
		return overridenAppStyle;
	}
	public List<ImageUrlDTO> getSeals() {
		return seals;
	}
	/**
	 * Stores the given list itself rather than a copy, so later changes by the caller show through
	 * this object.
	 */
	public void setHomeItems(List<HomeItemDTO> homeItems) {
		this.homeItems = homeItems;
	}
	public void setOverridenAppStyle(AppStyleDTO overridenAppStyle) {
		this.overridenAppStyle = overridenAppStyle;
	}
	public void setSeals(List<ImageUrlDTO> seals) {
		this.seals = seals;
	}
	
}
