/*
 * Carries name, email, device alias, fingerprint, former user id, opt-in and guest flag for an
 * email sign-up. Every field has a setter, but only name has a getter.
 */
package com.galsalin.zoomnetwork.api.user.requestmodel;

import java.io.Serializable;

public final class SignUpByEmailDTO implements Serializable {

    private String name;
    private String email;
    private String deviceAlias;
    private String fingerprint;
    /**
     * formerUserId is boxed, so it stays null unless it is set.
     */
    private Integer formerUserId;
    /**
     * optIn is a primitive and is false until setOptIn is called.
     */
    private boolean optIn;

    public final String getName() {
        return this.name;
    }

    public final void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public final void setFormerUserId(Integer id) {
        this.formerUserId = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOptIn(boolean optIn) {
        this.optIn = optIn;
    }


    // checkout4: a sign-up made by the guest checkout
    private boolean guest;

    /**
     * guest is a primitive and defaults to false, so a sign-up counts as non-guest unless this is
     * called.
     */
    public final void setGuest(boolean guest) {
        this.guest = guest;
    }
}
