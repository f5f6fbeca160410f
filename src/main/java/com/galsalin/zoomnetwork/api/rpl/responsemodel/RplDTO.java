/*
 * Holds the two rpl numbers of a response, mapped from the JSON keys rpl and rpl_cb.
 */
package com.galsalin.zoomnetwork.api.rpl.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class RplDTO implements Serializable {

    /**
     * Both values are boxed Doubles, so a missing key leaves null rather than 0.0.
     */
    @SerializedName(
            "rpl"
    )
    private Double value;
    @SerializedName(
            "rpl_cb"
    )
    private Double valueCashback;

    public final Double getValue() {
        return this.value;
    }

    public final Double getValueCashback() {
        return this.valueCashback;
    }

}
