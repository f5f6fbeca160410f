/*
 * Bundles an offer's commerce info with its URL and category name so they travel as one value.
 */
package com.galsalin.api.application.core.dto;

import com.galsalin.api.application.checkout.dto.OfferCommerceInfoDTO;

/**
 * Unlike its neighbours it is neither Serializable nor annotated for Jackson, so a mapper's
 * default handling of unknown properties applies to it.
 */
public class OfferPageDeeplinkDTO{
	
	private OfferCommerceInfoDTO offerCommerceInfoDTO;
	private String offerUrl;
	private String offerCategoryName;

	public String getOfferCategoryName(){
		return offerCategoryName;
	}

	public OfferCommerceInfoDTO getOfferCommerceInfoDTO(){
		return offerCommerceInfoDTO;
	}

	public String getOfferUrl(){
		return offerUrl;
	}

	public void setOfferCategoryName( String offerCategoryName ){
		this.offerCategoryName = offerCategoryName;
	}

	public void setOfferCommerceInfoDTO( OfferCommerceInfoDTO offerCommerceInfoDTO ){
		this.offerCommerceInfoDTO = offerCommerceInfoDTO;
	}

	public void setOfferUrl( String offerUrl ){
		this.offerUrl = offerUrl;
	}

}
