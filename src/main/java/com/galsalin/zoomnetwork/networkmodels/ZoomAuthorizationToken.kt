package com.galsalin.zoomnetwork.networkmodels

import java.io.Serializable

/**
 * Serializable keeps token and timeToLive together; the no-arg constructor leaves token null and
 * timeToLive 0.
 */
class ZoomAuthorizationToken : Serializable {
    private var token: String? = null
    private var timeToLive: Long = 0

    constructor(token: String, timeToLive: Long) : this() {
        this.token = token
        this.timeToLive = timeToLive
    }

    constructor()

    fun getTimeToLive(): Long {
        return timeToLive
    }

    fun getToken(): String? {
        return token
    }
}
