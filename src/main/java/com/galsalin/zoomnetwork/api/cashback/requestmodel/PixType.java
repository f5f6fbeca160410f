/*
 * Maps each Pix key kind to the label returned by getValue; RANDOM, POSSIBLE_RANDOM and UNKNOWN
 * all share "Genérica", so a label cannot identify one constant.
 */
package com.galsalin.zoomnetwork.api.cashback.requestmodel;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public enum PixType implements Serializable {
    EMAIL("E-mail"),
    PHONE("Celular"),
    CPF("Cpf"),
    CNPJ("Cnpj"),
    RANDOM("Genérica"),
    POSSIBLE_RANDOM("Genérica"),
    UNKNOWN("Genérica");

    @NotNull
    private String value;

    PixType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
