package com.galsalin.zoomnetwork.api.user.responsemodel

import java.io.Serializable

/**
 * Answer to a profile update: the user as stored.
 */
class UserResponseDTO : Serializable {
    var userDTO: UserDTO? = null
}
