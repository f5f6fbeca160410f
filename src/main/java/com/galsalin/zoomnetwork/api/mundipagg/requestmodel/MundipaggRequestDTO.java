/*
 * Outer body of the token request, pairing a card with a type string; both are write-only and stay
 * null until set.
 */
package com.galsalin.zoomnetwork.api.mundipagg.requestmodel;

import java.io.Serializable;

public final class MundipaggRequestDTO implements Serializable {
    private MundipaggCardDTO card;
    private String type;

    public final void setCard(MundipaggCardDTO card) {
        this.card = card;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
