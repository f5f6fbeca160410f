/*
 * Content restrictions of a hit; Gson maps the JSON strings AdultContent and AgeDisclaimer to
 * these constants.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum SearchItemRestrictionsDTO implements Serializable {

    @SerializedName("AdultContent")
    ADULT_CONTENT,

    @SerializedName("AgeDisclaimer")
    AGE_DISCLAIMER,
}
