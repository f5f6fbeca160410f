/*
 * Enumerates analytics event kinds; Gson writes CLICK as "click" and CONVERSION as "conversion".
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum SearchAnalyticsType implements Serializable {

    @SerializedName("click")
    CLICK,

    @SerializedName("conversion")
    CONVERSION
}
