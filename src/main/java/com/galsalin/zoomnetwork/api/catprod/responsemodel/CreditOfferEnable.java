/*
 * Three flags that turn credit offers on for the hero, overview and offers areas; all start false
 * and no setter changes them.
 */
package com.galsalin.zoomnetwork.api.catprod.responsemodel;

public final class CreditOfferEnable {
    public final boolean getEnableInHero() {
        return this.enableInHero;
    }

    public final boolean getEnableInOffers() {
        return this.enableInOffers;
    }

    public final boolean getEnableInOverview() {
        return this.enableInOverview;
    }

    public CreditOfferEnable() {
    }

    private boolean enableInHero;
    private boolean enableInOverview;
    private boolean enableInOffers;
}
