/*
 * Holds a login result: success flag, optional error type, user id, access token, device UUID and
 * email. Every field can be read but only set inside the class. equals and hashCode compare all
 * six fields, and toString prints them.
 */
package com.galsalin.zoomnetwork.api.login.responsemodel

class LoginResponseDTO {
    var success = false
        private set
    /**
     * Null when absent or when the JSON string matches no UserErrorType name.
     */
    var loginError: UserErrorType? = null
        private set
    var userId = 0
        private set
    /**
     * Has no getter and is read only by equals, hashCode and toString.
     */
    private lateinit var accessToken: String
    lateinit var deviceUuid: String
        private set
    lateinit var email: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginResponseDTO) return false

        if (success != other.success) return false
        if (loginError != other.loginError) return false
        if (userId != other.userId) return false
        if (accessToken != other.accessToken) return false
        if (deviceUuid != other.deviceUuid) return false
        if (email != other.email) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (success) 1 else 0
        result = 31 * result + (loginError?.hashCode() ?: 0)
        result = 31 * result + userId
        // Reading an unset lateinit property throws UninitializedPropertyAccessException, so
        // equals, hashCode and toString fail when the token, UUID or email was never set.
        result = 31 * result + accessToken.hashCode()
        result = 31 * result + deviceUuid.hashCode()
        result = 31 * result + email.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoginResponseDTO(success=$success, loginError=$loginError, userId=$userId, accessToken=$accessToken, deviceUuid=$deviceUuid, email=$email)"
    }
}
