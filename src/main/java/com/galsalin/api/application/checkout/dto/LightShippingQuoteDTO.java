/*
 * Groups the shipping estimates of one merchant for a zipcode, together with a partial address. It
 * is nested as quote in both OfferCommerceInfoDTO and OfferCommerceRecalcDTO, so estimates have
 * the same shape in both. estimates is a List stored by reference and is null when the JSON leaves
 * it out, which is different from an empty list.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class LightShippingQuoteDTO implements Serializable {
	private int merchantId;
	private PartialAddressDTO partialAddress;
	private String zipcode;
	private List<LightShippingEstimateDTO> estimates;

	public LightShippingQuoteDTO() {}

	public List<LightShippingEstimateDTO> getEstimates() {
		return estimates;
	}

	public int getMerchantId() {
		return merchantId;
	}

	public PartialAddressDTO getPartialAddress() {
		return partialAddress;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setEstimates(List<LightShippingEstimateDTO> estimates) {
		this.estimates = estimates;
	}

	public void setMerchantId(int merchantId) {
		this.merchantId = merchantId;
	}

	public void setPartialAddress(PartialAddressDTO partialAddress) {
		this.partialAddress = partialAddress;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
