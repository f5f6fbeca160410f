/*
 * Pairs an int length with a mask String to describe one card-number layout, used as elements of
 * CreditCardBrandDTO.cardFormats.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class CreditCardFormatDTO implements Serializable {
	private int length;
	private String mask;

	public CreditCardFormatDTO() {}

	/**
	 * Lets code build a format in one call; Jackson uses the no-argument constructor and the
	 * setters instead.
	 */
	public CreditCardFormatDTO(int length, String mask) {
		this.length = length;
		this.mask = mask;
	}

	public int getLength() {
		return length;
	}

	public String getMask() {
		return mask;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}
}
