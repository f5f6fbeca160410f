package com.galsalin.zoomnetwork.api.authentication.sms

import java.io.Serializable

/**
 * Answer to a PIN check: pincodeValidate.result.isCorrect tells whether the code matched.
 */
class SmsResponse : Serializable {
    var pincodeValidate: PincodeValidate? = null

    class PincodeValidate : Serializable {
        var result: PincodeResult? = null
    }

    class PincodeResult : Serializable {
        var isCorrect: Boolean? = null
    }
}
