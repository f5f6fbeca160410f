/*
 * Holds an optional, mutable list of Bank entries, null until assigned.
 */
package com.galsalin.wallet.cashoutbank.bankform

data class BankPatterns(
    var banks: MutableList<Bank>? = null
)
