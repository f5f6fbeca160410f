/*
 * Serializable request holding an email, a fingerprint and a device alias. All three can be set,
 * but only the email can be read back.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class CheckJoinDTO implements Serializable {
    private String email;
    private String fingerprint;
    private String deviceAlias;

    /**
     * Returns null until setEmail is called.
     */
    public final String getEmail() {
        return email;
    }

    public final void setDeviceAlias(final String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public final void setEmail(final String email) {
        this.email = email;
    }

    public final void setFingerprint(final String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
