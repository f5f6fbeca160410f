/*
 * Holds the proposal number for requestContract; it may be null.
 */
package com.galsalin.zoomnetwork.api.bnpl.requestmodel

data class BnplContractRequestDTO(var proposalNumber: String? = null)
