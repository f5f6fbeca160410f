/*
 * Serializable holder for an auth token, a device UUID, challenge and mkp flags, and a user id.
 * All five fields can be set, but only the token and the device UUID can be read back here.
 */
package com.galsalin.zoomnetwork.networkmodels;

import java.io.Serializable;

public final class Authorization implements Serializable {

    private String authToken;
    private String deviceUuid;
    /**
     * The boxed Boolean and Integer fields start as null, so "never set" stays distinct from false
     * or zero.
     */
    private Boolean challenge;
    private Boolean mkp;
    private Integer userId;

    public final String getAuthToken() {
        return authToken;
    }

    public final String getDeviceUuid() {
        return deviceUuid;
    }

    public final void setAuthToken(final String authToken) {
        this.authToken = authToken;
    }

    public final void setChallenge(final Boolean challenge) {
        this.challenge = challenge;
    }

    public final void setDeviceUuid(final String deviceUuid) {
        this.deviceUuid = deviceUuid;
    }

    public final void setMkp(final Boolean mkp) {
        this.mkp = mkp;
    }

    public final void setUserId(final Integer userId) {
        this.userId = userId;
    }
}
