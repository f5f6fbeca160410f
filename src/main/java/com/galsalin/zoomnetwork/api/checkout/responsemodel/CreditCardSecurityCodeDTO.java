/*
 * Holds a name and an int size for a card security code. Only the size can be read back, because
 * name has a setter but no getter.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import java.io.Serializable;

public final class CreditCardSecurityCodeDTO implements Serializable {
    private String name;
    private int size;

    public final int getSize() {
        return this.size;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSize(int size) {
        this.size = size;
    }
}
