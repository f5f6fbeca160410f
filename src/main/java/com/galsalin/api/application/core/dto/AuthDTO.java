/*
 * Collects credential and device fields as plain Jackson-mapped strings: login, password, email,
 * CPF, a confirmation code, device uuid, alias and fingerprint, and an anonymous user string. No
 * field is validated here, so any field a client omits is simply null.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class AuthDTO implements Serializable {
	private String login;
	private String password;
	/**
	 * Like anonUserString below, this shares its name with a field of
	 * CreateAnonUserAndDeviceResponseDTO.
	 */
	private String deviceUuid;
	private String email;
	private String anonUserString;
	private String fingerprint;
	/**
	 * Held as a String, so formatting characters and leading zeros are kept as sent.
	 */
	private String cpf;
	private String confirmationCode;
	private String deviceAlias;
	
	public String getAnonUserString() {
		return anonUserString;
	}
	public String getConfirmationCode() {
		return confirmationCode;
	}
	
	public String getCpf() {
		return cpf;
	}
	public String getDeviceAlias() {
		return deviceAlias;
	}
	public String getDeviceUuid() {
		return deviceUuid;
	}
	public String getEmail() {
		return email;
	}
	public String getFingerprint() {
		return fingerprint;
	}
	public String getLogin() {
		return login;
	}
	public String getPassword() {
		return password;
	}
	public void setAnonUserString(String anonUserString) {
		this.anonUserString = anonUserString;
	}
	public void setConfirmationCode(String confirmationCode) {
		this.confirmationCode = confirmationCode;
	}
	
	public void setCpf(String cpf) {
		this.cpf = cpf;
	}
	public void setDeviceAlias(String deviceAlias) {
		this.deviceAlias = deviceAlias;
	}
	public void setDeviceUuid(String deviceUuid) {
		this.deviceUuid = deviceUuid;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
	
}
