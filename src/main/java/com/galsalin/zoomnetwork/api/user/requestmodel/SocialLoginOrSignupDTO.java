/*
 * Carries name, email, device data, former user id, gender and Google or Facebook credentials for
 * a social login or sign-up. Setters exist for name, email, device alias, fingerprint, former user
 * id, opt-in and both Facebook fields. googleIdToken, googleUID and gender have no setter in this
 * class.
 */
package com.galsalin.zoomnetwork.api.user.requestmodel;

import java.io.Serializable;

public final class SocialLoginOrSignupDTO implements Serializable {
    private String name;
    private String email;
    private String deviceAlias;
    private String fingerprint;
    /**
     * formerUserId is boxed and stays null unless setFormerUserId is called.
     */
    private Integer formerUserId;
    private String googleIdToken;
    private String googleUID;
    private String facebookUID;
    private String facebookAuthToken;
    private String gender;

    /**
     * optIn is a primitive and is false until setOptIn is called.
     */
    private boolean optIn;

    public final void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setFacebookAuthToken(String facebookAuthToken) {
        this.facebookAuthToken = facebookAuthToken;
    }

    public final void setFacebookUID(String facebookUID) {
       this.facebookUID = facebookUID;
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


}
