/*
 * Holds loan-confirmation fields and defines equality by hand. Two instances are equal when all
 * six private fields match, and hashCode combines the same six fields, so equal objects get equal
 * hashes.
 */
package com.galsalin.zoomnetwork.api.bnpl.requestmodel

class BnplLoanConfirmationRequestDTO {
    private var cpf: String? = null

    private var failMessage: String? = null

    private var idempotentId: String? = null

    private var partnerSystemCode: String? = null

    /**
     * Null by default. Null never equals a set value, and a null field adds 0 to the hash.
     */
    private var processingTimeInMinutes: Int? = null

    private var status: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BnplLoanConfirmationRequestDTO) return false

        if (cpf != other.cpf) return false
        if (failMessage != other.failMessage) return false
        if (idempotentId != other.idempotentId) return false
        if (partnerSystemCode != other.partnerSystemCode) return false
        if (processingTimeInMinutes != other.processingTimeInMinutes) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Each field is folded in as result = 31 * result + fieldHash, with null counted as 0. If
     * every field is null, the result is 0.
     */
    override fun hashCode(): Int {
        var result = cpf?.hashCode() ?: 0
        result = 31 * result + (failMessage?.hashCode() ?: 0)
        result = 31 * result + (idempotentId?.hashCode() ?: 0)
        result = 31 * result + (partnerSystemCode?.hashCode() ?: 0)
        result = 31 * result + (processingTimeInMinutes?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)

        return result
    }

    /**
     * Prints all six fields, and null fields appear as the text null.
     */
    override fun toString(): String {
        return "BnplLoanConfirmationRequestDTO(cpf=$cpf, failMessage=$failMessage, idempotentId=$idempotentId, partnerSystemCode=$partnerSystemCode, processingTimeInMinutes=$processingTimeInMinutes, status=$status)"
    }

}
