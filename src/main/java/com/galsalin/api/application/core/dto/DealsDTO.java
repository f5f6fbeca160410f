/*
 * Carries one page of deals as a JSON-bound bean. It holds display styling (colors, logo, name),
 * the item list, sorting and filter choices, and paging state. Jackson fills and reads it through
 * the getters and setters and skips unknown JSON properties on input. It nests DealsStyleDTO,
 * DealsItemDTO, EnumApiDTO and DealsFilterDTO objects. No method here checks or derives anything,
 * so paging values and lists are exactly what the caller set, and any list may be null.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DealsDTO implements Serializable {
	
	/**
	 * Exposed through getDealsStyleDTO and setDealsStyleDTO, so Jackson reads and writes it under
	 * the property name dealsStyleDTO, not dealsStyle.
	 */
	private DealsStyleDTO dealsStyle;
	
	private String dealsBackgroundColor;

	private String dealsHeaderColor;

	private boolean shouldCenterLogo;

	private String dealsLogoUrl;
	
	private String dealsName;

	private List<DealsItemDTO> deals;

	private String selectedSorterOrderType;

	/**
	 * Defaults to false, so a page built without calling setHasMore reports no further pages.
	 */
	private boolean hasMore;

	/**
	 * Entries compare by identifier and text through EnumApiDTO.equals, so contains and remove
	 * work with equal copies, not only the same instance.
	 */
	private List<EnumApiDTO> availableOrders;

	private List<DealsFilterDTO> filterOptions;

	/**
	 * Primitive ints default to 0 when the JSON omits them, and that cannot be told apart from an
	 * explicit 0.
	 */
	private int pageNumber;
	
	private int pageSize;

	/***
	 * Used to display warning messages to users.
	 */
	private String warningMessage;

	public List<EnumApiDTO> getAvailableOrders() {

		return availableOrders;
	}

	public List<DealsItemDTO> getDeals() {

		return deals;
	}

	public String getDealsBackgroundColor() {

		return dealsBackgroundColor;
	}

	public String getDealsHeaderColor() {

		return dealsHeaderColor;
	}

	public String getDealsLogoUrl() {

		return dealsLogoUrl;
	}

	public String getDealsName() {

		return dealsName;
	}

	public DealsStyleDTO getDealsStyleDTO() {

		return dealsStyle;
	}

	public List<DealsFilterDTO> getFilterOptions() {

		return filterOptions;
	}

	public int getPageNumber() {

		return pageNumber;
	}

	public int getPageSize() {

		return pageSize;
	}

	public String getSelectedSorterOrderType() {

		return selectedSorterOrderType;
	}

	public String getWarningMessage() {

		return warningMessage;
	}

	public boolean isHasMore() {

		return hasMore;
	}

	public boolean isShouldCenterLogo() {

		return shouldCenterLogo;
	}

	public void setAvailableOrders(List<EnumApiDTO> availableOrders) {

		this.availableOrders = availableOrders;
	}

	public void setDeals(List<DealsItemDTO> deals) {

		this.deals = deals;
	}

	public void setDealsBackgroundColor(String dealsBackgroundColor) {

		this.dealsBackgroundColor = dealsBackgroundColor;
	}

	public void setDealsHeaderColor(String dealsHeaderColor) {

		this.dealsHeaderColor = dealsHeaderColor;
	}

	public void setDealsLogoUrl(String dealsLogoUrl) {

		this.dealsLogoUrl = dealsLogoUrl;
	}

	public void setDealsName(String dealsName) {

		this.dealsName = dealsName;
	}

	public void setDealsStyleDTO(DealsStyleDTO dealsStyle) {

		this.dealsStyle = dealsStyle;
	}

	public void setFilterOptions(List<DealsFilterDTO> filterOptions) {

		this.filterOptions = filterOptions;
	}

	public void setHasMore(boolean hasMore) {

		this.hasMore = hasMore;
	}

	public void setPageNumber(int pageNumber) {

		this.pageNumber = pageNumber;
	}

	public void setPageSize(int pageSize) {

		this.pageSize = pageSize;
	}

	public void setSelectedSorterOrderType(String selectedSorterOrderType) {

		this.selectedSorterOrderType = selectedSorterOrderType;
	}

	public void setShouldCenterLogo(boolean shouldCenterLogo) {

		this.shouldCenterLogo = shouldCenterLogo;
	}

	public void setWarningMessage(String warningMessage) {

		this.warningMessage = warningMessage;
	}
}
