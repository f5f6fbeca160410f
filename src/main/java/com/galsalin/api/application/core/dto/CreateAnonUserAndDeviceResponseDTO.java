/*
 * Returns a user id, a device UUID string and an anonymous user string as a Jackson bean; the id
 * defaults to 0 and the strings to null when unset.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class CreateAnonUserAndDeviceResponseDTO implements Serializable {

	private int userId;
	/**
	 * Kept as a String; no UUID format is checked here.
	 */
	private String deviceUuid;

	private String anonUserString;

	public String getAnonUserString() {
		return anonUserString;
	}
	public String getDeviceUuid() {
		return deviceUuid;
	}
	public int getUserId() {
		return userId;
	}
	
	public void setAnonUserString(String anonUserString) {
		this.anonUserString = anonUserString;
	}
	public void setDeviceUuid(String deviceUuid) {
		this.deviceUuid = deviceUuid;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	

}
