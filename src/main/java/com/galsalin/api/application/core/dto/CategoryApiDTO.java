/*
 * Models a category node with an id, a name, an adult flag, the entity's CategoryType, an icon URL
 * and child nodes of the same type. A whole tree can therefore be nested in one JSON document.
 */
package com.galsalin.api.application.core.dto;

import com.galsalin.entities.Category;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CategoryApiDTO implements Serializable {
	private int id;
	private String name;
	private boolean adultContent;
	private Category.CategoryType categoryType;
	/**
	 * Each child is itself a CategoryApiDTO with its own children; a null or empty list ends that
	 * branch.
	 */
	private List<CategoryApiDTO> children;
	private String iconUrl;

	public Category.CategoryType getCategoryType() {
		return categoryType;
	}

	public List<CategoryApiDTO> getChildren() {
		return children;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isAdultContent() {
		return adultContent;
	}

	public void setAdultContent(boolean adultContent) {
		this.adultContent = adultContent;
	}

	public void setCategoryType(Category.CategoryType categoryType) {
		this.categoryType = categoryType;
	}

	public void setChildren(List<CategoryApiDTO> children) {
		this.children = children;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	
	

}
