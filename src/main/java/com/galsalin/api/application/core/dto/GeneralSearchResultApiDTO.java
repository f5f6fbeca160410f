/*
 * Groups a general search answer: a list of per-category results and optional shortcuts to a
 * category-product listing, a category-offer listing or a single product.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeneralSearchResultApiDTO implements Serializable {
	
	/**
	 * Created once and final with no setter, so it is never null; getCategories returns this same
	 * list, and callers add results to it directly.
	 */
	private final List<CategorySearchResultApiDTO> categories = new ArrayList<>();

	private CatProdResultApiDTO catProdShortcut;

	private CatOfferResultApiDTO catOfferShortcut;

	private ProductApiBasicDTO productShortcut;

	public CatOfferResultApiDTO getCatOfferShortcut() {

		return catOfferShortcut;
	}

	public CatProdResultApiDTO getCatProdShortcut() {

		return catProdShortcut;
	}

	public List<CategorySearchResultApiDTO> getCategories() {

		return categories;
	}

	public ProductApiBasicDTO getProductShortcut() {

		return productShortcut;
	}

	public void setCatOfferShortcut(CatOfferResultApiDTO catOfferShortcut) {

		this.catOfferShortcut = catOfferShortcut;
	}

	public void setCatProdShortcut(CatProdResultApiDTO catProdShortcut) {

		this.catProdShortcut = catProdShortcut;
	}

	public void setProductShortcut(ProductApiBasicDTO productShortcut) {

		this.productShortcut = productShortcut;
	}
}
