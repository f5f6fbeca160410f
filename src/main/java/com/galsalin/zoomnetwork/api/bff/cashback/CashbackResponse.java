/*
 * Single-entry counterpart of the list response: one CashbackInfo, which Gson parses through
 * RestQLJsonAdapter instead of default field mapping.
 */
package com.galsalin.zoomnetwork.api.bff.cashback;

import com.galsalin.zoomnetwork.util.RestQLJsonAdapter;

import com.google.gson.annotations.JsonAdapter;

import java.io.Serializable;

public final class CashbackResponse implements Serializable {

    @JsonAdapter(value = RestQLJsonAdapter.class)
    private CashbackInfo cashback;

    public final CashbackInfo getCashback() {
        return cashback;
    }
}
