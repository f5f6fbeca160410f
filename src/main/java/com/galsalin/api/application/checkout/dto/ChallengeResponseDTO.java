/*
 * Holds a challenge response string and a too-many-requests flag; Jackson ignores unknown JSON
 * properties, so extra fields don't fail deserialization.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ChallengeResponseDTO implements Serializable {
	
	private String response;
	private boolean tooManyRequests;
	
	public String getResponse() {
		return response;
	}

	/**
	 * Jackson still maps this get-prefixed boolean getter to the tooManyRequests property.
	 */
	public boolean getTooManyRequests() {
		return tooManyRequests;
	}
	
	public void setResponse(String response) {
		this.response = response;
	}

	public void setTooManyRequests(boolean tooManyRequests) {
		this.tooManyRequests = tooManyRequests;
	}

}
