/*
 * Gives a compact view of an offer: id, name, description, images, merchant info, unit price,
 * amount and total. It carries none of the payment, shipping or product fields that
 * OfferCommerceInfoDTO has. total is stored as it is given, and nothing here derives it from
 * offerPrice and amount. For example, 3 units at 10.0 show a total of 30.0 only if the producer
 * set it that way.
 */
package com.galsalin.api.application.checkout.dto;

import com.galsalin.api.application.core.dto.ImageUrlDTO;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class LightOfferInfoDTO implements Serializable {
	private int amount;
	private OfferMerchantInfoDTO merchantInfo;
	private String offerDescription;
	private int offerId;
	private String offerName;
	/**
	 * The list is stored and returned by reference, not copied. It is null when the JSON leaves it
	 * out, which is different from an empty list.
	 */
	private List<ImageUrlDTO> offerImages;
	private double offerPrice;
	private double total;

	public LightOfferInfoDTO() {}

	public int getAmount() {
		return amount;
	}

	public OfferMerchantInfoDTO getMerchantInfo() {
		return merchantInfo;
	}

	public String getOfferDescription() {
		return offerDescription;
	}

	public int getOfferId() {
		return offerId;
	}

	public List<ImageUrlDTO> getOfferImages() {
		return offerImages;
	}

	public String getOfferName() {
		return offerName;
	}

	public double getOfferPrice() {
		return offerPrice;
	}

	public double getTotal() {
		return total;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setMerchantInfo(OfferMerchantInfoDTO merchantInfo) {
		this.merchantInfo = merchantInfo;
	}

	public void setOfferDescription(String offerDescription) {
		this.offerDescription = offerDescription;
	}

	public void setOfferId(int offerId) {
		this.offerId = offerId;
	}

	public void setOfferImages(List<ImageUrlDTO> offerImages) {
		this.offerImages = offerImages;
	}

	public void setOfferName(String offerName) {
		this.offerName = offerName;
	}

	public void setOfferPrice(double offerPrice) {
		this.offerPrice = offerPrice;
	}

	public void setTotal(double total) {
		this.total = total;
	}
}
