/*
 * Lists the notification channels, each paired with a fixed number.
 */
package com.galsalin.zoomnetwork.api.user.requestmodel

enum class NotificationChannel(private val id: Int) {
    SMS(1), PUSH(2), WHATSAPP(3);

    companion object
}
