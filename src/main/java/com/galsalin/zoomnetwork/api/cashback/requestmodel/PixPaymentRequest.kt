/*
 * Immutable Pix payment request that pairs the payer's details with a nested credit party
 * describing the receiving account.
 */
package com.galsalin.zoomnetwork.api.cashback.requestmodel

import com.galsalin.zoomnetwork.api.cashback.responsemodel.BankInformationDTO
import java.io.Serializable
import java.math.BigDecimal

/**
 * There are no constructor defaults, so callers must pass every argument, even when null; only
 * creditParty must be non-null.
 */
data class PixPaymentRequest(
    val amount: BigDecimal?,
    val text: String?,
    val name: String?,
    val cpf: String?,
    val phone: String?,
    val email: String?,
    val birthdate: String?,
    val creditParty: PixPaymentCreditParty
) : Serializable {
    /**
     * The receiving account, which can embed a bankInformation DTO from the response models.
     */
    data class PixPaymentCreditParty(
        val account: String?,
        val accountType: String?,
        val branch: String?,
        val bank: String?,
        val name: String?,
        val bankInformation: BankInformationDTO?
    ) : Serializable

}
