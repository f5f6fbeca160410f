/*
 * Kinds of search result, mapped by Gson from lowercase JSON strings; ARTICLES comes from the
 * plural "articles", while the other three are singular.
 */
package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum SearchItemTypeDTO implements Serializable {

    /** Produto */
    @SerializedName("product")
    PRODUCT,

    /** Oferta*/
    @SerializedName("offer")
    OFFER,

    /** Artigo*/
    @SerializedName("articles")
    ARTICLES,

    /** Expertise*/
    @SerializedName("expert")
    EXPERT,

}
