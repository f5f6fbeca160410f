/*
 * Serializable holder for a user and a map of error messages, where the map can only be assigned
 * from inside this class. The companion object exposes read-only getters over the private key
 * string constants.
 */
package com.galsalin.zoomnetwork.sharedmodels

import java.io.Serializable

class WrapperUserApiDTO : Serializable {

    var user: UserApiDTO? = null
        set(user) {
            field = user
        }

    var errorMessages: Map<String, String>? = null
        private set

    companion object {

        val validationName
            get() = VALIDATION_NAME

        val validationEmail
            get() = VALIDATION_EMAIL

        val validationGender
            get() = VALIDATION_GENDER

        val validationPassword
            get() = VALIDATION_PASSWORD

        val validationAccount
            get() = VALIDATION_ACCOUNT
        /**
         * As a const in the companion object, this compiles to a static field on the outer class,
         * which is where Java serialization looks for it.
         */
        private const val serialVersionUID = 1L
        private const val VALIDATION_NAME = "name"
        private const val VALIDATION_EMAIL = "email"
        private const val VALIDATION_GENDER = "gender"
        private const val VALIDATION_PASSWORD = "password"
        private const val VALIDATION_ACCOUNT = "main"
    }

}
