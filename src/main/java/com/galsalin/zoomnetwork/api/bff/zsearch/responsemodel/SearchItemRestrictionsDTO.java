package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel;

import annotations.JsonKey;

import java.io.Serializable;

/**
 * Content restriction flags. The JsonKey values are the serialized names, for example
 * "AdultContent".
 */
public enum SearchItemRestrictionsDTO implements Serializable {

    @JsonKey("AdultContent")
    ADULT_CONTENT,

    @JsonKey("AgeDisclaimer")
    AGE_DISCLAIMER,
}
