/*
 * Serializable holder for a card format's length and mask, both nullable.
 */
package com.galsalin.zoomnetwork.api.checkout.responsemodel

import java.io.Serializable

class CreditCardFormatDTO(
    var length: Int? = 0,
    var mask: String? = null
) : Serializable
