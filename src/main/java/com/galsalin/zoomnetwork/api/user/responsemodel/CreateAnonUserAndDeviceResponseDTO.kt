package com.galsalin.zoomnetwork.api.user.responsemodel

import java.io.Serializable

/**
 * The anonymous user created for this device: its id, the device UUID and the anonymous user's
 * string (its credential).
 */
class CreateAnonUserAndDeviceResponseDTO : Serializable {
    var userId: Int = 0
    var deviceUuid: String? = null
    var anonUserString: String? = null
}
