/*
 * Packages the result of an offer listing for one category or query. It holds the category id and
 * name, sort options with the chosen SortOrderType, the offers and their count, filter definitions
 * with applied and quick options, an adult-content flag and indexing data. The class only stores
 * what callers set. The count, the list and the filter lists are independent fields, so nothing
 * here keeps numOffers equal to offers.size().
 */
package com.galsalin.api.application.core.dto;

import com.galsalin.entities.enums.SortOrderType;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CatOfferResultApiDTO implements Serializable {
	
	private int catID;
	private String catName;	
	/**
	 * Sort choices offered to the client, each as an EnumApiDTO; the chosen one is held separately
	 * as an enum.
	 */
	private List<EnumApiDTO> availableOfferOrders;
	private SortOrderType selectedSorterOrderType;
	private String query;
	
	/**
	 * Stays 0 until set, even when offers holds items.
	 */
	private int numOffers;
	private List<OfferApiDTO> offers;
	
	private List<FilterDTO> filters;

	/**
	 * Applied and quick options share the FilterOptionDTO type but are separate lists, and nothing
	 * here stops the same option from appearing in both.
	 */
	private List<FilterOptionDTO> appliedFilterOptions; 
	private List<FilterOptionDTO> quickFilterOptions;
	
	/**
	 * Primitive, so it is false unless a caller sets it.
	 */
	private boolean adultContent;

	
	private AppIndexingDTO appIndexing;
	
	public AppIndexingDTO getAppIndexing() {
		return appIndexing;
	}
	
	public List<FilterOptionDTO> getAppliedFilterOptions() {
		return appliedFilterOptions;
	}
	public List<EnumApiDTO> getAvailableOfferOrders() {
		return availableOfferOrders;
	}
	public int getCatID() {
		return catID;
	}
	public String getCatName() {
		return catName;
	}
	public List<FilterDTO> getFilters() {
		return filters;
	}
	public int getNumOffers() {
		return numOffers;
	}
	public List<OfferApiDTO> getOffers() {
		return offers;
	}
	public String getQuery() {
		return query;
	}
	public List<FilterOptionDTO> getQuickFilterOptions() {
		return quickFilterOptions;
	}
	public SortOrderType getSelectedSorterOrderType() {
		return selectedSorterOrderType;
	}
	public boolean isAdultContent() {
		return adultContent;
	}
	public void setAdultContent(boolean adultContent) {
		this.adultContent = adultContent;
	}
	
	public void setAppIndexing(AppIndexingDTO appIndexing) {
		this.appIndexing = appIndexing;
	}
	public void setAppliedFilterOptions(List<FilterOptionDTO> appliedFilterOptions) {
		this.appliedFilterOptions = appliedFilterOptions;
	}
	public void setAvailableOfferOrders(List<EnumApiDTO> availableOfferOrders) {
		this.availableOfferOrders = availableOfferOrders;
	}
	public void setCatID(int catID) {
		this.catID = catID;
	}
	public void setCatName(String catName) {
		this.catName = catName;
	}
	
	public void setFilters(List<FilterDTO> filters) {
		this.filters = filters;
	}
	public void setNumOffers(int numOffers) {
		this.numOffers = numOffers;
	}
	public void setOffers(List<OfferApiDTO> offers) {
		this.offers = offers;
	}
	
	public void setQuery(String query) {
		this.query = query;
	}
	public void setQuickFilterOptions(List<FilterOptionDTO> quickFilterOptions) {
		this.quickFilterOptions = quickFilterOptions;
	}
	public void setSelectedSorterOrderType(SortOrderType selectedSorterOrderType) {
		this.selectedSorterOrderType = selectedSorterOrderType;
	}
	
	
	
	
	
	
	
	
	
	
	
	
	
	

}
