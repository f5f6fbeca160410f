/*
 * Holds an authorization result read from JSON: a token, a device identifier, a user id and two
 * flags. Jackson skips unknown JSON properties, so extra server fields do not break parsing.
 */
package com.galsalin.zoomandroid.models;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthorizationDTO implements Serializable {
    private String authToken;
    /**
     * These wrapper types stay null when the JSON leaves the field out, so callers must check
     * before unboxing.
     */
    private Boolean challenge;
    private String deviceUuid;
    private Boolean mkp;
    private Integer userId;

    public String getAuthToken() {
        return authToken;
    }

    public Boolean getChallenge() {
        return challenge;
    }

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public Boolean getMkp() {
        return mkp;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setChallenge(Boolean challenge) {
        this.challenge = challenge;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setMkp(Boolean mkp) {
        this.mkp = mkp;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
