package com.galsalin.zoomandroid.util;

import abtest.AbTestNames;

/**
 * The purchase-type custom dimension of the older checkout events, as the analytics dimension it
 * is sent under.
 */
public enum PurchaseType {
    MKP_PURCHASE_TYPE(AbTestNames.MKP_PURCHASE_TYPE);

    private final AbTestNames dimension;

    PurchaseType(AbTestNames dimension) {
        this.dimension = dimension;
    }

    public AbTestNames getDimension() {
        return dimension;
    }
}
