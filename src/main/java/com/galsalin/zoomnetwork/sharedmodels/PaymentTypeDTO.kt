/*
 * Serializable payment option with a name, a flavor text and an optional list of conditions.
 */
package com.galsalin.zoomnetwork.sharedmodels

import java.io.Serializable

class PaymentTypeDTO(
    var name: String? = null,
    var flavorText: String? = null,
    var conditionsList: List<PaymentConditionsDTO>? = null
) : Serializable
