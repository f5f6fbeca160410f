/*
 * Serializable delete result; its single success flag reads false unless it was set.
 */
package com.galsalin.zoomnetwork.sharedmodels;

import java.io.Serializable;

public final class AddressDeleteResponseDTO implements Serializable {

    private boolean success;

    public final boolean isSuccess() {
        return success;
    }
}
