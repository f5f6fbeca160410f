/*
 * Serializable request body for createAnonUserAndDevice in LoginServiceV2; callers set the alias
 * and fingerprint, while formerUserId stays null.
 */
package com.galsalin.zoomnetwork.api.login.requestmodel;

import java.io.Serializable;

public final class CreateAnonUserAndDeviceDTO implements Serializable {
    private String deviceAlias;
    private String fingerprint;
    private Integer formerUserId;

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
