/*
 * Two-value enum that separates PUBLIC from PRIVATE authorization.
 */
package com.galsalin.zoomnetwork.networkmodels;

public enum AuthorizationType {
    PUBLIC,
    PRIVATE;
}
