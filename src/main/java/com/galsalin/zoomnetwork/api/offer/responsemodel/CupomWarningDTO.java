/*
 * Read-only holder for the three coupon warning texts: balloon, header message and header title;
 * each is null when never filled.
 */
package com.galsalin.zoomnetwork.api.offer.responsemodel;

import java.io.Serializable;

public final class CupomWarningDTO implements Serializable {
    private String balloonMessage;
    private String headerMessage;
    private String headerTitle;

    public final String getBalloonMessage() {
        return this.balloonMessage;
    }

    public final String getHeaderMessage() {
        return this.headerMessage;
    }

    public final String getHeaderTitle() {
        return this.headerTitle;
    }
}
