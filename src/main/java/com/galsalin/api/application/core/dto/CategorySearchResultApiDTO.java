/*
 * Holds one category hit from a search: id, name, adult flag, a numeric category type, the result
 * count and an image reference id.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CategorySearchResultApiDTO implements Serializable {
	
	private int categoryId;
	private String categoryName;
	private boolean adultContent;
	/**
	 * An int here, whereas CategoryApiDTO uses the Category.CategoryType enum, so moving a value
	 * between the two needs an explicit conversion.
	 */
	private int categoryType;
	/**
	 * 0 when never set, which reads the same as a count of zero.
	 */
	private int resultsCount;
	private String imageReferenceId;

	public int getCategoryId() {
		return categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public int getCategoryType() {
		return categoryType;
	}



	public String getImageReferenceId() {
		return imageReferenceId;
	}



	public int getResultsCount() {
		return resultsCount;
	}



	public boolean isAdultContent() {
		return adultContent;
	}



	public void setAdultContent(boolean adultContent) {
		this.adultContent = adultContent;
	}



	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public void setCategoryType(int categoryType) {
		this.categoryType = categoryType;
	}
	

	public void setImageReferenceId(String imageReferenceId) {
		this.imageReferenceId = imageReferenceId;
	}



	public void setResultsCount(int resultsCount) {
		this.resultsCount = resultsCount;
	}
	
	
	
	
}
