package com.galsalin.zoomandroid.activity;

/**
 * The social account a login goes through.
 */
enum LoginProvider {
    LOGIN_WITH_FACEBOOK,
    LOGIN_WITH_GOOGLE
}
