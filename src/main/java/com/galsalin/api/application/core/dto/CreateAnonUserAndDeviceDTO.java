/*
 * Carries a device alias and a fingerprint as a Jackson bean; unknown JSON keys are ignored and
 * missing ones stay null. Both names also appear as fields in AuthDTO.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CreateAnonUserAndDeviceDTO implements Serializable{
	
	private String deviceAlias;
	private String fingerprint;
	

	
	public String getDeviceAlias() {
		return deviceAlias;
	}
	public String getFingerprint() {
		return fingerprint;
	}
	
	
	public void setDeviceAlias(String deviceAlias) {
		this.deviceAlias = deviceAlias;
	}
	public void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	
	
	
		
	



}
