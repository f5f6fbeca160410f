/*
 * Mirrors CatOfferResultApiDTO for products. It carries a category's id and name, filters with
 * applied and quick options, product sort options and the selected SortOrderType, the query, the
 * products with their count, an adult-content flag and indexing data. All fields are set by
 * callers through plain setters. numProducts and products are independent, so the count can differ
 * from the list size.
 */
package com.galsalin.api.application.core.dto;

import com.galsalin.entities.enums.SortOrderType;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CatProdResultApiDTO implements Serializable {
	
	private int catID;
	private String catName;	
	private List<FilterDTO> filters;
	private List<FilterOptionDTO> appliedFilterOptions; 
	private List<FilterOptionDTO> quickFilterOptions;
	/**
	 * Each EnumApiDTO is one selectable product order, kept apart from the chosen enum value.
	 */
	private List<EnumApiDTO> availableProductOrders;
	private SortOrderType selectedSorterOrderType;
	private String query;
	
	/**
	 * Stored as an int but returned by getNumProducts as a long. The setter accepts only an int,
	 * so values above Integer.MAX_VALUE cannot be held.
	 */
	private int numProducts;
	private List<ProductApiDTO> products;

	private boolean adultContent;

	private AppIndexingDTO appIndexing;
	
	public AppIndexingDTO getAppIndexing() {
		return appIndexing;
	}
	
	public List<FilterOptionDTO> getAppliedFilterOptions() {
		return appliedFilterOptions;
	}
	public List<EnumApiDTO> getAvailableProductOrders() {
		return availableProductOrders;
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
	/**
	 * Widens the int field to long, so a stored 42 is returned as 42L and serialized as the same
	 * number.
	 */
	public long getNumProducts() {
		return numProducts;
	}
	public List<ProductApiDTO> getProducts() {
		return products;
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
	public void setAvailableProductOrders(List<EnumApiDTO> availableProductOrders) {
		this.availableProductOrders = availableProductOrders;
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
	public void setNumProducts(int numProducts) {
		this.numProducts = numProducts;
	}
	public void setProducts(List<ProductApiDTO> products) {
		this.products = products;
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
