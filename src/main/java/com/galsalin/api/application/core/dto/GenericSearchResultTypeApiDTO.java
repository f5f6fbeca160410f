/*
 * Names the four kinds held in GenericSearchResultApiDTO.type.
 */
package com.galsalin.api.application.core.dto;

public enum GenericSearchResultTypeApiDTO {

	GENERAL,

	CAT_OFFER,

	CAT_PROD,

	PRODUCT
}
