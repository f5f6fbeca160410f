/*
 * Serializable question record holding vote counts, creation time, author, message text and
 * answers, with every field nullable and defaulting to null.
 */
package com.galsalin.zoomnetwork.sharedmodels

import java.io.Serializable
import java.util.Date

data class Question(

        val id: String? = null,

        val likes: Int? = null,

        val dislikes: Int? = null,

        val createdAt: Date? = null,

        val author: Author? = null,

        val message: String? = null,

        val answers: List<Answer>? = null
) : Serializable
