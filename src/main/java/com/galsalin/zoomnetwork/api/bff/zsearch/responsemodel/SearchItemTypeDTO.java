package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel;

import annotations.JsonKey;

import java.io.Serializable;

/**
 * The result type. ARTICLES maps to the plural key "articles", while the other keys are singular.
 */
public enum SearchItemTypeDTO implements Serializable {

    /** Produto */
    @JsonKey("product")
    PRODUCT,

    /** Oferta*/
    @JsonKey("offer")
    OFFER,

    /** Artigo*/
    @JsonKey("articles")
    ARTICLES,

    /** Expertise*/
    @JsonKey("expert")
    EXPERT,

}
