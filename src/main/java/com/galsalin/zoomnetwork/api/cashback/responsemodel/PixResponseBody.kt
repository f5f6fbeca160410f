/*
 * Serializable Pix credit party details; every field is nullable and defaults to null, so it can
 * be built empty.
 */
package com.galsalin.zoomnetwork.api.cashback.responsemodel

import java.io.Serializable

data class PixResponseBody(
    val account: String? = null,
    val name: String? = null,
    val taxId: String? = null,
    val accountType: String? = null,
    val bankName: String? = null
): Serializable
