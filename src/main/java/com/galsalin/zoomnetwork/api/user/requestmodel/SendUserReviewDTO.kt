/*
 * Carries a review message and installation id, defaulting to empty and zero.
 */
package com.galsalin.zoomnetwork.api.user.requestmodel

import java.io.Serializable

class SendUserReviewDTO : Serializable {
    var msg: String = ""
    var installationId: Int = 0
}
