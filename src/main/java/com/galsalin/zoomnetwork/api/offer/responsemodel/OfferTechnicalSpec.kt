/*
 * A serializable holder for one named technical spec and its list of values; toString renders it
 * as OfferTechnicalSpec(name:'x', values:[a, b]), printing null for unset fields.
 */
package com.galsalin.zoomnetwork.api.offer.responsemodel

import java.io.Serializable

class OfferTechnicalSpec : Serializable{

    private var specName: String? = null
    private var specValues: List<String>? = null

    override fun toString(): String {
        return String.format(
            "%s(name:'%s', values:%s)",
            OfferTechnicalSpec::class.java.simpleName,
            specName,
            specValues
        )
    }

}
