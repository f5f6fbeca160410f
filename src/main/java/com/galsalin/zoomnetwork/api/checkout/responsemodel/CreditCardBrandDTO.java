/*
 * Describes one credit card brand: whether it is active, its identifier and name, its initial
 * number strings, its accepted card formats and its security code settings. The getters and
 * setters pass arrays and objects by reference, with no copying or checks.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import java.io.Serializable;

public final class CreditCardBrandDTO implements Serializable {
    private boolean active;
    private CreditCardFormatDTO[] cardFormats;
    private String identifier;
    private String[] initialNumbers;
    private String name;
    private CreditCardSecurityCodeDTO securityCode;

    public final boolean getActive() {
        return this.active;
    }

    /**
     * Returns the internal array itself, so writing into it alters this DTO.
     */
    public final CreditCardFormatDTO[] getCardFormats() {
        return this.cardFormats;
    }

    public final String getIdentifier() {
        return this.identifier;
    }

    /**
     * This field has no setter here and is null until filled, so callers that iterate over it must
     * check for null first.
     */
    public final String[] getInitialNumbers() {
        return this.initialNumbers;
    }

    public final String getName() {
        return this.name;
    }

    public final CreditCardSecurityCodeDTO getSecurityCode() {
        return this.securityCode;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void setCardFormats(CreditCardFormatDTO[] cardFormats) {
        this.cardFormats = cardFormats;
    }

    public final void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSecurityCode(CreditCardSecurityCodeDTO securityCode) {
        this.securityCode = securityCode;
    }
}
