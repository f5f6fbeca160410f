/*
 * Two logo links by size; only the medium one has a getter.
 */
package com.galsalin.zoomnetwork.api.bff.cashback;

import java.io.Serializable;

public final class RoundedLogos implements Serializable {
    private String small;
    private String medium;

    public final String getMedium() {
        return medium;
    }
}
