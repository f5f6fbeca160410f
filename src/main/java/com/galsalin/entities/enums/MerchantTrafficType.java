/*
 * Declares three constants in ordinal order: Free, Moderate, then Intense.
 */
package com.galsalin.entities.enums;

public enum MerchantTrafficType {
    Free, Moderate, Intense;
}
