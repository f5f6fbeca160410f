/*
 * Carries an email login request; the four private fields keep their defaults because no member
 * here reads or writes them.
 */
package com.galsalin.zoomnetwork.api.user.requestmodel

import java.util.Locale

class AppEmailLoginDTO {
    var email: String? = null
    var userSpace: String = "zoom".uppercase(Locale.ROOT)
    var deviceAlias: String? = null
    var fingerprint: String? = null
    private var name: String? = null
    private var mkpContext: Boolean = false
    private var sendConfirmationCodeEmail: Boolean = true
    private var optIn: Boolean = true
}
