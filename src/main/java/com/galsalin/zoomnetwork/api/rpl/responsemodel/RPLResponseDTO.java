/*
 * Wraps the rpl result of a response and exposes it through a single getter.
 */
package com.galsalin.zoomnetwork.api.rpl.responsemodel;

import com.galsalin.zoomnetwork.util.RestQLJsonAdapter;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

public final class RPLResponseDTO implements Serializable {

    /**
     * Gson reads this field through RestQLJsonAdapter instead of its default reflection.
     */
    @JsonAdapter(
            RestQLJsonAdapter.class
    )
    private RplDTO rpl;


    public final RplDTO getRpl() {
        return this.rpl;
    }

}
