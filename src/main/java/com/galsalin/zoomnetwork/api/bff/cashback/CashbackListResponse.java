/*
 * Wraps a list of cashback entries for a response.
 */
package com.galsalin.zoomnetwork.api.bff.cashback;

import com.galsalin.zoomnetwork.util.RestQLJsonAdapter;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;
import java.util.List;

public final class CashbackListResponse implements Serializable {

    /**
     * Gson reads and writes this field through RestQLJsonAdapter instead of its default list
     * handling.
     */
    @JsonAdapter(value = RestQLJsonAdapter.class)
    private List<CashbackInfo> cashback;

    public final List<CashbackInfo> getCashback() {
        return cashback;
    }
}
