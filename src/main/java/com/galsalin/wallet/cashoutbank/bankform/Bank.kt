/*
 * Serializable bank record holding a name, a code, and agency, account and verifier digit counts,
 * each count defaulting to 0.
 */
package com.galsalin.wallet.cashoutbank.bankform

import java.io.Serializable

data class Bank (
    var bankName: String? = null,
    val bankCode: Int? = null,
    val agencyDigits: Int = 0,
    val agencyVerifierDigits: Int = 0,
    val accountDigits: Int = 0,
    val accountVerifierDigits: Int = 0
): Serializable {}
