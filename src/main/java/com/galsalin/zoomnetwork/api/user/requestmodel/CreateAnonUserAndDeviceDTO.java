/*
 * Serializable request body for creating an anonymous user with a device, filled only through its
 * setters. formerUserId is a boxed Integer, so it can stay null when it is not set.
 */
package com.galsalin.zoomnetwork.api.user.requestmodel;

import java.io.Serializable;

public final class CreateAnonUserAndDeviceDTO implements Serializable {
    private Integer formerUserId;
    private String deviceAlias;
    private String fingerprint;

    public final void setFormerUserId(Integer formerUserId) {
        this.formerUserId = formerUserId;
    }

    public final void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public final void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
