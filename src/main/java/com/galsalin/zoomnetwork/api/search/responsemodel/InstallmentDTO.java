/*
 * Holds the installment of a search hit: a float value and an int parcel.
 */
package com.galsalin.zoomnetwork.api.search.responsemodel;

import java.io.Serializable;

public final class InstallmentDTO implements Serializable {

    private float value;
    private int parcel;
}
