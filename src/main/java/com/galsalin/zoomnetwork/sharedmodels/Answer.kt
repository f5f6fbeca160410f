/*
 * Serializable answer record: its author, message text, creation time and an optional parent
 * reference, all nullable.
 */
package com.galsalin.zoomnetwork.sharedmodels

import java.io.Serializable
import java.util.Date

data class Answer(
    var author: Author? = null,
    var message: String? = null,
    var parent: String? = null,
    var createdAt: Date? = null
) : Serializable
