package com.galsalin.zoomnetwork.api.zstamps.responsemodel

import java.io.Serializable

/**
 * One label the stamps service gives an offer: a coupon (value off), free shipping or a freight
 * estimate (price and delivery days), or a promotion (title, description and its dates).
 */
class Stamp : Serializable {
    var type: String? = null
    var value: Double? = null
    var price: Double? = null
    var deliveryDays: Int? = null
    var title: String? = null
    var description: String? = null
    var startDate: String? = null
    var endDate: String? = null
}
