/*
 * Pairs each account activity status with a label returned by getValue; all six labels differ, so
 * each label matches exactly one constant.
 */
package com.galsalin.zoomnetwork.api.cashback.responsemodel;

import java.io.Serializable;

public enum AccountActivityStatus implements Serializable {
    UNKNOWN("Todos"),
    PENDING_APPROVAL("Identificado"),
    PENDING("Pendente"),
    COMPLETED("Aprovado"),
    REDEEMED("Resgatado"),
    CANCELED("Cancelado");

    private String value;

    AccountActivityStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
