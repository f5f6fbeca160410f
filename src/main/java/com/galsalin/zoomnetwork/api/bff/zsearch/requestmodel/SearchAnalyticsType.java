package com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel;

import annotations.JsonKey;

import java.io.Serializable;

public enum SearchAnalyticsType implements Serializable {

    /**
     * The JsonKey values are the serialized names, so CLICK is written as "click".
     */
    @JsonKey("click")
    CLICK,

    @JsonKey("conversion")
    CONVERSION
}
