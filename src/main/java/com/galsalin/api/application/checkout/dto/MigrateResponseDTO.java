/*
 * Response bean for a user migration, holding a success flag, a device UUID string, anonUserString
 * and the wrapped user. success is primitive and defaults to false, so a response built without
 * setSuccess(true) reports failure, while the other fields stay null until they are set.
 */
package com.galsalin.api.application.checkout.dto;

import com.galsalin.api.application.core.dto.WrapperUserApiDTO;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
@SuppressWarnings("serial")
public class MigrateResponseDTO implements Serializable {
	private String anonUserString;
	private String deviceUuid;
	private boolean success;
	private WrapperUserApiDTO user;

	public MigrateResponseDTO() { }


	public String getAnonUserString() {
		return anonUserString;
	}

	public String getDeviceUuid() {
		return deviceUuid;
	}

	public WrapperUserApiDTO getUser() {
		return user;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setAnonUserString(String anonUserString) {
		this.anonUserString = anonUserString;
	}

	public void setDeviceUuid(String deviceUuid) {
		this.deviceUuid = deviceUuid;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setUser(WrapperUserApiDTO user) {
		this.user = user;
	}
}
