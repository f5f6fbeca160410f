/*
 * Holds the name and size of a card brand's security code; CreditCardBrandDTO.securityCode refers
 * to it. size is a primitive int and reads 0 when the JSON leaves it out.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class CreditCardSecurityCodeDTO implements Serializable {
	private String name;
	private int size;

	public String getName() {
		return name;
	}

	public int getSize() {
		return size;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
