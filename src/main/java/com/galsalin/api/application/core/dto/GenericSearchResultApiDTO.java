/*
 * Wraps a search answer with the query as received, a suggested query, the query actually run, a
 * GenericSearchResultTypeApiDTO kind and the GeneralSearchResultApiDTO payload.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericSearchResultApiDTO implements Serializable {

	private String originalQuery;

	private String suggestedQuery;

	private String actualQuery;

	/**
	 * Jackson writes the enum by constant name, so a JSON value other than GENERAL, CAT_OFFER,
	 * CAT_PROD or PRODUCT fails to deserialize, even though unknown properties are ignored.
	 */
	private GenericSearchResultTypeApiDTO type;

	private GeneralSearchResultApiDTO result;

	public String getActualQuery() {

		return actualQuery;
	}

	public String getOriginalQuery() {

		return originalQuery;
	}

	public GeneralSearchResultApiDTO getResult() {

		return result;
	}

	public String getSuggestedQuery() {

		return suggestedQuery;
	}

	public GenericSearchResultTypeApiDTO getType() {

		return type;
	}

	public void setActualQuery(String actualQuery) {

		this.actualQuery = actualQuery;
	}

	public void setOriginalQuery(String originalQuery) {

		this.originalQuery = originalQuery;
	}

	public void setResult(GeneralSearchResultApiDTO result) {

		this.result = result;
	}

	public void setSuggestedQuery(String suggestedQuery) {

		this.suggestedQuery = suggestedQuery;
	}

	public void setType(GenericSearchResultTypeApiDTO type) {

		this.type = type;
	}
}
