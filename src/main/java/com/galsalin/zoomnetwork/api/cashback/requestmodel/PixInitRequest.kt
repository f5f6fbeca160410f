/*
 * Mutable Pix setup request; every field is a nullable var defaulting to null, so it can start
 * empty and be filled in later.
 */
package com.galsalin.zoomnetwork.api.cashback.requestmodel

import java.io.Serializable

data class PixInitRequest(
    var name: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var cpf: String? = null,
    var birthdate: String? = null,
    var key: String? = null,
    var text: String? = null,
    var keyType: PixType? = null
) : Serializable
