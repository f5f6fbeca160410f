/*
 * One operation's identifiers, summary data and installments; every field is nullable and defaults
 * to null.
 */
package com.galsalin.zoomnetwork.api.bnpl.responsemodel

import java.io.Serializable

data class BnplOperation(
    val operationNumber: String? = null,
    val clientName: String? = null,
    val operationData: BnplOperationData? = null,
    val installments: List<BnplInstallment>? = null
): Serializable
