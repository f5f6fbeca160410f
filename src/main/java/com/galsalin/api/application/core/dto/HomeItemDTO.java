/*
 * Describes one home-screen entry: an id, name, icon, background color and HomeItemType, plus
 * applied filter options, a query, a sorting value and an SEO URL, all bound by Jackson through
 * accessors.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeItemDTO implements Serializable {

	/**
	 * Read and written by constant name, so an incoming type outside these four fails
	 * deserialization, because ignoreUnknown covers only unknown properties.
	 */
	public static enum HomeItemType {
		CAT_OFFER, CAT_PROD, DEALS, CAT_BRANCH
	};

	/**
	 * Boxed, so a missing id stays null, and unboxing it into an int throws NullPointerException.
	 */
	private Integer id;

	private String name;

	private String iconUrl;

	private HomeItemType type;

	private String itemBackgroundColor;

	private List<String> appliedFilterOptions;

	private String query;

	private String sorting;

	/**
	 * The annotation binds the field itself to seoUrl, so Jackson reads and writes it under that
	 * name whatever the accessors are called.
	 */
	@JsonProperty("seoUrl")
	private String seoUrl;

	public List<String> getAppliedFilterOptions() {

		return appliedFilterOptions;
	}

	public String getIconUrl() {

		return iconUrl;
	}

	public Integer getId() {

		return id;
	}

	public String getItemBackgroundColor() {

		return itemBackgroundColor;
	}

	public String getName() {

		return name;
	}
	
	public String getQuery() {

		return query;
	}

	public String getSeoUrl() {
		return seoUrl;
	}

	public String getSorting() {

		return sorting;
	}
	
	public HomeItemType getType() {

		return type;
	}

	public void setAppliedFilterOptions(List<String> appliedFilterOptions) {

		this.appliedFilterOptions = appliedFilterOptions;
	}

	public void setIconUrl(String iconUrl) {

		this.iconUrl = iconUrl;
	}

	public void setId(Integer id) {

		this.id = id;
	}

	public void setItemBackgroundColor(String itemBackgroundColor) {

		this.itemBackgroundColor = itemBackgroundColor;
	}

	public void setName(String name) {

		this.name = name;
	}

	public void setQuery(String query) {

		this.query = query;
	}
	
	public void setSeoURL(String seoUrl) {
		this.seoUrl = seoUrl;
	}

	public void setSorting(String sorting) {

		this.sorting = sorting;
	}

	public void setType(HomeItemType type) {

		this.type = type;
	}
}
