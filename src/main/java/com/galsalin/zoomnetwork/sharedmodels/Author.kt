/*
 * Serializable author profile in which every field is optional. The JSON key "especialista" fills
 * isSpecialist, and both flags default to false when the key is absent.
 */
package com.galsalin.zoomnetwork.sharedmodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Author (
    val id: String? = null,
    val username: String? = null,
    val name: String? = null,
    val anonymous: Boolean = false,
    @field:SerializedName("especialista")
    val isSpecialist: Boolean = false
) : Serializable
