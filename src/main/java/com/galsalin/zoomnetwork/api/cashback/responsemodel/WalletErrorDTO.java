/*
 * Describes a wallet error as a message plus an HTTP-style status code.
 */
package com.galsalin.zoomnetwork.api.cashback.responsemodel;

import java.io.Serializable;

public final class WalletErrorDTO implements Serializable {
    /**
     * Error Message
     */
    private String message;

    /**
     * Status code
     */
    private int status = 500;

    public final String getMessage() {
        return message;
    }

    public final int getStatus() {
        return status;
    }
}
