/*
 * Wraps a Gson-parsed geo-IP result: city and state come from the nested address object when one
 * exists, otherwise from the top-level fields, while the zip code is read only from the top level.
 */
package com.galsalin.zoomnetwork.api.webapi.responsetmodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GeoIPLocationDTO: Serializable {

    @SerializedName("address")
    private var _address: GeoIpAddress? = null

    @SerializedName("city")
    private var _city: String? = null

    @SerializedName("zipCode")
    private var _zipCode: String? = null

    @SerializedName("state")
    private var _state: String? = null

    /**
     * Falls back to the top-level city only when address is null, so an address whose city is null
     * still yields null.
     */
    val city: String?
        get() = if (_address != null) _address!!.city else _city

    val state: String?
        get() = if (_address != null) _address!!.state else _state

    val address: GeoIpAddress?
        get() = _address

    val zipCode: String?
        get() = _zipCode

    class GeoIpAddress {

        @SerializedName("city")
        private var _city: String? = null

        @SerializedName("state")
        private var _state: String? = null

        val city: String?
            get() = _city

        val state: String?
            get() = _state
    }
}
