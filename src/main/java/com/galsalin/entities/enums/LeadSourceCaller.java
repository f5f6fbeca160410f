/*
 * Declares nine fixed constants, CAT_PROD through SEARCH, with no fields or methods.
 */
package com.galsalin.entities.enums;

public enum LeadSourceCaller {
    CAT_PROD, CAT_OFFER, PROD_PAGE, BEST_DEALS_PAGE, DEEPLINK, LANDING_PAGE, APPLIED_PROMOTION, DEFAULT, SEARCH
}
