/*
 * Describes one credit card brand for JSON transfer: whether it is active, its identifier and
 * name, the prefixes in initialNumbers, the accepted number formats and its security-code rules.
 * The class declares no constructor, so Jackson uses Java's implicit no-argument constructor and
 * then the setters. The active flag is primitive and reads false when the JSON leaves it out.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class CreditCardBrandDTO implements Serializable {
	private boolean active;
	/**
	 * The getters return these arrays and the setters store them by reference, so a caller that
	 * changes a returned array also changes this bean.
	 */
	private CreditCardFormatDTO[] cardFormats;
	private String identifier;
	private String [] initialNumbers;
	private String name;
	private CreditCardSecurityCodeDTO securityCode;

	public CreditCardFormatDTO[] getCardFormats() {
		return cardFormats;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String[] getInitialNumbers() {
		return initialNumbers;
	}

	public String getName() {
		return name;
	}

	public CreditCardSecurityCodeDTO getSecurityCode() {
		return securityCode;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setCardFormats(CreditCardFormatDTO[] cardFormats) {
		this.cardFormats = cardFormats;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public void setInitialNumbers(String[] initialNumbers) {
		this.initialNumbers = initialNumbers;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSecurityCode(CreditCardSecurityCodeDTO securityCode) {
		this.securityCode = securityCode;
	}
}
