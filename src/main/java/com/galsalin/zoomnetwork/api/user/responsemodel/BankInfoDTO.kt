/*
 * Holds a user's bank status, bank accounts and available credit products. hasBankAccounts reads
 * this object only. approvedCreditAmount ignores this object's fields and reads the bank info
 * returned by UserUtil.getBankInfo() instead.
 */
package com.galsalin.zoomnetwork.api.user.responsemodel

import com.galsalin.zoomnetwork.util.UserUtil
import java.io.Serializable

class BankInfoDTO : Serializable {
    val status: String? = null
    val accountHolder: Boolean? = null
    private val isAccountHolder = false
    val productsAvailable: Array<ProductsAvailableDTO>? = null
    val bankAccounts: List<BankAccount>? = null

    class BankAccount : Serializable {
        val ispb: Double? = null
        val accountNumberStr: String? = null
        val branchStr: String? = null
        val checkDigit: String? = null
    }

    class ProductsAvailableDTO : Serializable {
        val product: String? = null
        var availableAmount: Double? = null
    }

    companion object {
        private const val CREDIT_STATUS_APPROVED = "APPROVED"
        private const val CREDIT_PRODUCT_TYPE_APPROVED = "PRE_APPROVED_LOAN"
    }

    val hasBankAccounts: Boolean
        get() = !bankAccounts.isNullOrEmpty()

    /**
     * For example, status "APPROVED" with a PRE_APPROVED_LOAN product of 5000.0 yields 5000.0. A
     * null bank info, any other status or no products yields null.
     */
    val approvedCreditAmount: Double?
        get() {
            val bankInfo = UserUtil.getBankInfo()
            // The status check is an exact, case-sensitive match, so "approved" in lower case
            // yields null.
            return if (bankInfo != null && bankInfo.status == CREDIT_STATUS_APPROVED) {
                if (!bankInfo.productsAvailable.isNullOrEmpty()) {
                    // If products exist but none is "PRE_APPROVED_LOAN", the result is
                    // null.
                    return bankInfo.productsAvailable.firstOrNull { product -> product.product == CREDIT_PRODUCT_TYPE_APPROVED }?.availableAmount
                } else null
            } else null
        }
}
