/*
 * Input for signing a user up by email: name, email address, a fingerprint string, a device alias
 * and an opt-in choice. No field is validated here, so an empty or malformed email is passed on as
 * it is.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SignUpByEmailDTO implements Serializable {
	private String name;
	private String email;
	private String fingerprint;
	private String deviceAlias;
	/**
	 * Primitive, so a request that omits optIn reads as false.
	 */
	private boolean optIn;

	public String getDeviceAlias() {
		return deviceAlias;
	}

	public String getEmail() {
		return email;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public String getName() {
		return name;
	}

	public boolean isOptIn() {
		return optIn;
	}

	public void setDeviceAlias(final String deviceAlias) {
		this.deviceAlias = deviceAlias;
	}

	public void setEmail(final String email) {
		this.email = email;
	}

	public void setFingerprint(final String fingerprint) {
		this.fingerprint = fingerprint;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setOptIn(final boolean optIn) {
		this.optIn = optIn;
	}
}
