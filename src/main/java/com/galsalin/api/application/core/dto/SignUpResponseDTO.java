/*
 * Pairs the created user's information, in a WrapperUserApiDTO, with a device UUID string for a
 * sign-up reply; both stay null until set, and unknown JSON properties are ignored on reading.
 */
package com.galsalin.api.application.core.dto;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SignUpResponseDTO implements Serializable {
    private WrapperUserApiDTO createdUserInfo;
    private String deviceUuid;

    public WrapperUserApiDTO getCreatedUserInfo() {
        return createdUserInfo;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public void setCreatedUserInfo(WrapperUserApiDTO createdUserInfo) {
        this.createdUserInfo = createdUserInfo;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }
}
