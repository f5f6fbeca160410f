/*
 * Serializable holder of email login details: email, confirmation code, name, recaptcha token and
 * opt-in flag.
 */
package com.galsalin.zoomnetwork.api.login.requestmodel;

import java.io.Serializable;

public final class LoginRequestDTO implements Serializable {

    private String email;
    private String confirmationCode;
    private String name;
    private String recaptcha;
    private Boolean optIn;
}
