/*
 * Request bean for migrating a user, holding encryptedUser, fingerprint and deviceAlias as
 * Strings. This class does not decrypt or check encryptedUser; it only carries the text. Any field
 * the JSON leaves out stays null.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class MigrateUserDTO implements Serializable {
	private String deviceAlias;
	private String encryptedUser;
	private String fingerprint;

	public MigrateUserDTO() { }

	public String getDeviceAlias() {
		return deviceAlias;
	}

	public String getEncryptedUser() {
		return encryptedUser;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public void setDeviceAlias(String deviceAlias) {
		this.deviceAlias = deviceAlias;
	}

	public void setEncryptedUser(String encryptedUser) {
		this.encryptedUser = encryptedUser;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}
}
