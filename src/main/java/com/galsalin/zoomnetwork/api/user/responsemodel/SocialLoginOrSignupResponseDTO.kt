package com.galsalin.zoomnetwork.api.user.responsemodel

import com.galsalin.zoomnetwork.sharedmodels.UserApiDTO
import java.io.Serializable

/**
 * Result of a social login or sign-up: the device UUID issued for this device and the user.
 */
class SocialLoginOrSignupResponseDTO : Serializable {
    var deviceUuid: String? = null
    var user: UserApiDTO? = null
    var newUser: Boolean = false
}
