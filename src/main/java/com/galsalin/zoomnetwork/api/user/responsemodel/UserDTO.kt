/*
 * Holds a user's identity, contact, address, document, income and nested bank data, plus
 * notification and subscription preferences. Fields declared val can't be reassigned from Kotlin
 * code.
 */
package com.galsalin.zoomnetwork.api.user.responsemodel

import java.io.Serializable
import java.util.Locale

class UserDTO : Serializable {
    var id: Int? = null
    val originId: Int? = null
    var name: String? = null
    val lastName: String? = null
    var gender: String? = null
    var email: String? = null
    var addressStreet: String? = null
    var addressNumber: String? = null
    var addressAdditionalData: String? = null
    var city: String? = null
    var state: String? = null
    var zipCode: String? = null
    var cpf: String? = null
    var rg: String? = null
    var cellphoneNumberSms: String? = null
    var cellphoneNumberWhatsapp: String? = null
    var mkpPhoneNumber: String? = null
    var joinDate: String? = null
    val lastLoginDate: String? = null
    var birthDate: String? = null
    /**
     * Unlike most text fields, this one is non-null and fixed at "Brasileiro".
     */
    val nationality: String = "Brasileiro"
    var occupation: String? = null
    var grossIncome: Double? = null
    val bankInfo: BankInfoDTO? = null
    var creditConsent: Boolean = false
    var automaticCashout: Boolean = false
    /**
     * Newsletter and price-alert email start enabled, while price-alert SMS and WhatsApp start
     * disabled.
     */
    var newsletterSubscriber: Boolean = true
    var priceAlertMailSubscriber: Boolean = true
    var priceAlertSmsSubscriber: Boolean = false
    var priceAlertWhatsappSubscriber: Boolean = false
    var affiliateId: Int? = null
    var appNotifications: Boolean = true
    var emailNotifications: Boolean = true
    /**
     * These two are nullable, so readers must treat null separately from false.
     */
    var marketplace: Boolean? = false
    var hasOrders: Boolean? = false
    /**
     * Defaults to "ZOOM", matching the login request models.
     */
    var userSpace: String = "zoom".uppercase(Locale.ROOT)
}
