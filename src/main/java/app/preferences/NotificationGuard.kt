/*
 * Decides whether an incoming notification should be suppressed because the user turned its
 * category off. Numeric notification ids are mapped to a category through lists in the remote
 * configuration. The category name is then looked up in the locally stored preference map, and
 * each suppression is reported as an analytics event with a category-specific label. A result of
 * true means block.
 */
package app.preferences

import android.content.Context
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.localstorage.notification.NotificationPreferences
import com.galsalin.zoomnetwork.sharedmodels.NotificationTypesConfig
import analytics2.AnalyticsHelper
import app.deeplink.NotificationStrings

object NotificationGuard {
    /**
     * Read once, when the object is first used, and looked up by NotificationType names.
     */
    private val preferences: MutableMap<String, Boolean> = NotificationPreferences.getCurrentNotificationMap()

    /**
     * Returns true and logs the event only when the type has an entry set to false; a missing
     * entry means not blocked. Example: with {APP_ORDERS=false}, APP_ORDERS gives true and
     * APP_CASHBACK gives false.
     */
    private fun disableIfTurnedOff(type: String, message: String, context: Context): Boolean {
        if (!preferences.containsKey(type)) return false
        if (!preferences[type]!!) {
            AnalyticsHelper.trackEvent(context, "preferencias-de-notificacoes", message)
            return true
        }
        return false
    }

    fun blockPromoMessages(context: Context): Boolean {
        return disableIfTurnedOff(NotificationType.APP_PROMO_MESSAGES.name,
                context.getString(NotificationStrings.ga_event_action_promo_notification_disabled),
                context)
    }

    fun blockNotificationType(id: Int, context: Context): Boolean {
        // The config object is cast directly, so anything other than a NotificationTypesConfig
        // from remote config ends in an exception rather than a false result.
        val value = RemoteConfig.getInstance().getJsonObject("APP_NOTIFICATION_TYPES", NotificationTypesConfig::class.java)
        val notificationTypesConfig = value as NotificationTypesConfig

        "Verificando se deve bloquear a notificação do tipo: $id"

        // Branches are tried in order, and the first list containing the id decides the category.
        // An id in no list, or only in lists that are null, is not blocked.
        return when {
            notificationTypesConfig.priceAlertTypes?.contains(id) == true -> {
                // block price alert notification
                disableIfTurnedOff(NotificationType.APP_PRICE_ALERT.name,
                        context.getString(NotificationStrings.ga_event_action_price_alert_notification_disabled),
                        context)
            }
            notificationTypesConfig.promotionalMessagesTypes?.contains(id) == true -> {
                // block promotional message notification
                disableIfTurnedOff(NotificationType.APP_PROMO_MESSAGES.name,
                        context.getString(NotificationStrings.ga_event_action_notification_promo_messages),
                        context)
            }
            notificationTypesConfig.marketplaceOrdersTypes?.contains(id) == true -> {
                // block marketplace order notification
                disableIfTurnedOff(NotificationType.APP_ORDERS.name,
                        context.getString(NotificationStrings.ga_event_action_marketplace_notification_disabled),
                        context)
            }
            notificationTypesConfig.cashbackAndWalletTypes?.contains(id) == true -> {
                // block cashback and wallet notification
                disableIfTurnedOff(NotificationType.APP_CASHBACK.name,
                        context.getString(NotificationStrings.ga_event_action_wallet_notification_disabled),
                        context)
            }
            notificationTypesConfig.priceAlertTypes?.contains(id) == true -> {
                // block price alert notification
                disableIfTurnedOff(NotificationType.APP_PRICE_ALERT.name,
                        context.getString(NotificationStrings.ga_event_action_price_alert_notification_disabled),
                        context)
            }
            else -> false
        }
    }
}
