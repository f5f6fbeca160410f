/*
 * Holds the data for the merchant behind a checkout offer. Jackson reads and writes it through the
 * getters and setters and skips unknown JSON keys. Because it is Serializable with a fixed version
 * id, it can also be stored and restored with Java serialization.
 */
package com.galsalin.api.application.checkout.dto;

import com.galsalin.api.application.core.dto.ImageUrlDTO;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The store selling an offer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferMerchantInfoDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These are primitive fields, so a key missing from the JSON leaves 0 or false here, not null.
	 */
	private int id;

	private boolean isTheBestMerchants;

	private ImageUrlDTO logo;

	private String name;

	private String refundPolicy;

	private boolean usedProductOnly;

	public int getId() {

		return id;
	}

	/**
	 * Jackson strips the is prefix once from this getter and once from setIsTheBestMerchants,
	 * which gives the JSON key isTheBestMerchants. Renaming either accessor changes the key that
	 * Jackson reads or writes.
	 */
	public boolean isIsTheBestMerchants() {

		return isTheBestMerchants;
	}

	public ImageUrlDTO getLogo() {

		return logo;
	}

	public String getName() {

		return name;
	}

	public String getRefundPolicy() {

		return refundPolicy;
	}

	public boolean isUsedProductOnly() {

		return usedProductOnly;
	}

	public void setId(int id) {

		this.id = id;
	}

	public void setIsTheBestMerchants(boolean isTheBestMerchants) {

		this.isTheBestMerchants = isTheBestMerchants;
	}

	public void setLogo(ImageUrlDTO logo) {

		this.logo = logo;
	}

	public void setName(String name) {

		this.name = name;
	}

	public void setRefundPolicy(String refundPolicy) {

		this.refundPolicy = refundPolicy;
	}

	public void setUsedProductOnly(boolean usedProductOnly) {

		this.usedProductOnly = usedProductOnly;
	}
}
