/*
 * Holds the data for a cashout request as a tree of mutable data classes, each marked
 * Serializable. The top level carries optional Pix transfer data, account holder data, an amount,
 * client request details and credit installment and payment date choices. Fields are nullable
 * except brand, so an instance can start empty and be filled in later.
 */
package com.galsalin.zoomnetwork.api.cashback.requestmodel

import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditPaymentDates
import com.galsalin.zoomnetwork.api.bnpl.responsemodel.CreditSimulationInstallment
import java.io.Serializable
import java.math.BigDecimal

/**
 * brand is the only non-null field and defaults to "ZOOM" when the caller gives none.
 */
data class CashoutRequest(
    var transactionId: String? = null,
    var customerId: String? = null,
    var pixData: PixData? = null,
    var accountData: AccountData? = null,
    var amount: BigDecimal? = null,
    var requestDetails: RequestDetails? = null,
    var brand: String = "ZOOM",
    var creditInstallment: CreditSimulationInstallment? = null,
    var creditPaymentDate: CreditPaymentDates? = null
): Serializable {

    /**
     * PixData declares no defaults, so every argument must be passed, even though each may be
     * null.
     */
    data class PixData (
        var transactionId: String?,
        var key: String?,
        var keyType: PixType?,
        var amount: BigDecimal?,
        var text: String?,
        var dateTime: String?,
        var status: String?,
        var creditParty: CreditParty?
    ): Serializable {

        /**
         * The defaults let a credit party be created empty and filled field by field.
         */
        data class CreditParty(
            var account: String? = null,
            var accountType: String? = null,
            var taxId: String? = null,
            var branch: String? = null,
            var accountDigit: String? = null,
            var code: String? = null,
            var bank: String? = null,
            var name: String? = null,
            var bankName: String? = null
        ): Serializable
    }

    data class AccountData(
        var cpf: String? = null,
        var name: String? = null,
        var phone: String? = null,
        var email: String? = null,
        var birthdate: String? = null,
        var phoneValidationToken: String? = null
    ): Serializable

    data class RequestDetails(
        var userAgent: String? = null,
        var ipAddress: String? = null,
        var sessionId: String? = null,
        var deviceId: String? = null,
        var requestChannel: String? = null,
        var geolocation: CashoutGeoLocation? = null
    ): Serializable {
        /**
         * Coordinates, accuracy and timestamp are kept as strings, so no numeric format is checked
         * here.
         */
        data class CashoutGeoLocation(
            var latitude: String? = null,
            var longitude: String? = null,
            var accuracy: String? = null,
            var timestamp: String? = null
        ): Serializable
    }
}
