/*
 * Holds the reply to a join confirmation as read from JSON: a device UUID and a private JWT
 * string, both null when absent. Jackson ignores unknown properties.
 */
package com.galsalin.zoomandroid.models;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmJoinResultDTO implements Serializable {

    private String deviceUuid;
    private String jwtPrivateToken;

    public String getDeviceUuid() {
        return deviceUuid;
    }

    public String getJwtPrivateToken() {
        return jwtPrivateToken;
    }

    public void setDeviceUuid(String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public void setJwtPrivateToken(String jwtPrivateToken) {
        this.jwtPrivateToken = jwtPrivateToken;
    }
}
