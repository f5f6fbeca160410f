package com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel

import java.io.Serializable

/**
 * A coupon found by a coupon search
 */
data class SearchCouponHit(

    /**
     * The account id
     */
    var accountId: String? = null,

    /**
     * Whether the coupon is active
     */
    var active: Boolean? = null,

    /**
     *  The coupon code
     */
    var code: String? = null,

    /**
     *  The description of the coupon
     */
    var description: String?,

    /**
     * The type of the discount value
     */
    var discountValueType: String?,

    /**
     * The end date of the coupon
     */
    var endDate: String?,

    /**
     * The coupon id
     */
    var id: String?,

    /**
     * The lead path
     */
    var leadPath: String?,

    /**
     * The name of the coupon
     */
    var name: String?,

    /**
     * The seller id
     */
    var sellerId: String?,

    /**
     * The seller name
     */
    var sellerName: String?,

    /**
     * The start date of the coupon
     */
    var startDate: String?,

    /**
     * The seller of the coupon
     */
    var seller: SearchCouponSeller?,

    /**
     * The discount value
     */
    var value: Int?,

    /**
     * The title of the coupon
     */
    var title: String?
) : Serializable
