package com.galsalin.zoomnetwork.sharedmodels

import annotations.JsonName
import java.io.Serializable

/**
 * The specialist flag is read from the JSON key named in its annotation.
 */
data class Author (
    val id: String? = null,
    val username: String? = null,
    val name: String? = null,
    val anonymous: Boolean = false,
    @field:JsonName("especialista")
    val isSpecialist: Boolean = false
) : Serializable
