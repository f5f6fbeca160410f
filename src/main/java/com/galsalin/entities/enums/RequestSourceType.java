/*
 * Declares one constant, SPONSORED_OFFER, with no fields or methods.
 */
package com.galsalin.entities.enums;

public enum RequestSourceType {
    SPONSORED_OFFER;
}
