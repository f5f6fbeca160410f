/*
 * Holds the address place, neighborhood, city and state of an address, without number or zip code.
 * It is read-only, and each getter returns null for a field that was never filled.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel;

import java.io.Serializable;

public final class PartialAddressDTO implements Serializable {
    private String addressPlace;
    private String city;
    private String neighborhood;
    private String state;

    public final String getAddressPlace() {
        return this.addressPlace;
    }

    public final String getCity() {
        return this.city;
    }

    public final String getNeighborhood() {
        return this.neighborhood;
    }

    public final String getState() {
        return this.state;
    }
}
