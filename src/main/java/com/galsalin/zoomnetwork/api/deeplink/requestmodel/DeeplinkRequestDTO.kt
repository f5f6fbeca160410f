/*
 * Serializable holder for a deep-link Uri and an icon size; uri is lateinit, so reading it before
 * it is assigned throws.
 */
package com.galsalin.zoomnetwork.api.deeplink.requestmodel

import android.net.Uri
import java.io.Serializable

class DeeplinkRequestDTO : Serializable {
    lateinit var uri: Uri
    var iconSize: Int = 1
}
