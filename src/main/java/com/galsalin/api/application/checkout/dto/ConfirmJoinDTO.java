/*
 * Request bean for confirming a join, holding four Strings: code, email, device alias and
 * fingerprint. Jackson fills it through the no-argument constructor and setters and ignores
 * unknown JSON properties. Any field the JSON leaves out stays null, so code that reads this bean
 * has to handle null values.
 */
package com.galsalin.api.application.checkout.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class ConfirmJoinDTO implements Serializable {
	private String code;
	private String deviceAlias;
	private String email;
	private String fingerprint;

	public ConfirmJoinDTO() { }

	public String getCode() {
		return code;
	}

	public String getDeviceAlias() {
		return deviceAlias;
	}

	public String getEmail() {
		return email;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDeviceAlias(String deviceAlias) {
		this.deviceAlias = deviceAlias;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}
}
