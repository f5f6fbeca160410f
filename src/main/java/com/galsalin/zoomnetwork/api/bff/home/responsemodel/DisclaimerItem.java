/*
 * Serializable holder for one disclaimer entry that exposes only its name, read-only.
 */
package com.galsalin.zoomnetwork.api.bff.home.responsemodel;

import java.io.Serializable;

public final class DisclaimerItem implements Serializable {

    private String name;

    public final String getName() {
        return name;
    }
}
