/*
 * Lists three update levels, each with a private number; no conversion from text is defined here.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import java.io.Serializable

enum class OutdatedType(private val id : Int): Serializable{
    CAN_UPDATE(1),
    SHOULD_UPDATE(2),
    MUST_UPDATE(3);

    companion object{
    }
}
