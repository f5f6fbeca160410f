/*
 * userToken defaults to the current auth token's value when the object is built, or null if there
 * is no token.
 */
package com.galsalin.zoomnetwork.api.bnpl.requestmodel

import com.galsalin.zoomnetwork.util.ZoomAuthorizationManager

data class BnplUserTokenRequestDTO(
    val userToken : String? = ZoomAuthorizationManager.getAuthToken()?.token,
)
