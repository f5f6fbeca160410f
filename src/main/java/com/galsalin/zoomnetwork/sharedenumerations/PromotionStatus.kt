/*
 * Lists the active and inactive promotion states with a private id; no parsing is defined here.
 */
package com.galsalin.zoomnetwork.sharedenumerations

import java.io.Serializable

enum class PromotionStatus (private var id : Int): Serializable{
    ACTIVE(1),
    INACTIVE(2);

    companion object{}
}
