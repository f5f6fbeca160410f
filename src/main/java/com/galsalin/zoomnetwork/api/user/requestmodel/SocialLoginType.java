/*
 * Names three social login providers: Google, Facebook and Apple.
 */
package com.galsalin.zoomnetwork.api.user.requestmodel;

public enum SocialLoginType {
    GOOGLE,
    FACEBOOK,
    APPLE,
}
