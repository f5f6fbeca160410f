/*
 * Carries an idempotent id, a loan amount and a first payment date.
 */
package com.galsalin.zoomnetwork.api.bnpl.requestmodel

import java.io.Serializable

class CreditSimulationRequestDTO(
    private var idempotentId: String,
    private var loanAmount: Double,
    private var firstPaymentDate: String
) : Serializable
