/*
 * Request body for the pincode calls, carrying digit count, message template, phone number and
 * entered code. By default it asks for six digits with a fixed template. Equality, hash and
 * toString cover all four fields.
 */
package com.galsalin.zoomnetwork.api.authentication.sms

class SmsRequest(
    private val numberOfDigits: Int = 6,
    private val messageTemplate: String = "BUSCAPEATUALIZACAOCADASTRAL",
    private val phoneNumber: String? = null,
    private val code: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is SmsRequest) {
            return false
        } else {
            if (numberOfDigits != other.numberOfDigits) return false
            if (messageTemplate != other.messageTemplate) return false
            if (phoneNumber != other.phoneNumber) return false
            if (code != other.code) return false

            return true
        }
    }

    /**
     * Starts from numberOfDigits, so 6 by default. Each later field multiplies the running value
     * by 31 and adds its own hash, and a null phone or code adds 0.
     */
    override fun hashCode(): Int {
        var result = numberOfDigits
        result = 31 * result + messageTemplate.hashCode()
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SmsRequest(numberOfDigits=$numberOfDigits, messageTemplate=$messageTemplate, phoneNumber=$phoneNumber, code=$code)"
    }

}
