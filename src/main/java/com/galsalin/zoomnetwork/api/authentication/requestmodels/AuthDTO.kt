package com.galsalin.zoomnetwork.api.authentication.requestmodels

import java.io.Serializable

/**
 * Credentials sent to get an authorization (JWT): the device, the anonymous user or the user's
 * login with a password or an e-mailed confirmation code.
 */
class AuthDTO : Serializable {
    var login: String? = null
    var password: String? = null
    var deviceUuid: String? = null
    var email: String? = null
    var anonUserString: String? = null
    var fingerprint: String? = null
    var cpf: String? = null
    var confirmationCode: String? = null
    var deviceAlias: String? = null
}
