/*
 * Wraps a list of products with a total count for price alerts, and unknown JSON properties are
 * skipped. totalCount is set separately and is not derived from products.size().
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceAlertsDTO implements Serializable {

	private List<ProductApiDTO> products;
	private int totalCount;

	public List<ProductApiDTO> getProducts() {
		return products;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setProducts(List<ProductApiDTO> products) {
		this.products = products;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
