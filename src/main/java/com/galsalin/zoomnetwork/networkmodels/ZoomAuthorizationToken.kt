/*
 * Serializable holder for a token and its time to live; both can only be set inside the class, by
 * its constructors.
 */
package com.galsalin.zoomnetwork.networkmodels

import java.io.Serializable

class ZoomAuthorizationToken : Serializable {
    var token: String? = null
        private set
    var timeToLive: Long = 0
        private set

    constructor(token: String, timeToLive: Long) : this() {
        this.token = token
        this.timeToLive = timeToLive
    }

    /**
     * Leaves token null and timeToLive 0 until the other constructor, which delegates here,
     * assigns them.
     */
    constructor()


}
