package tracking

import analytics2.AnalyticsHelper
import android.content.Context

/**
 * Analytics events of the user's own actions.
 */
object EventTracker {

    // Callers reach the object through instance as well
    @JvmField
    val instance: EventTracker = this

    // A completed login: the user and, when the app was opened from a host app, that host's user
    fun trackLogin(context: Context?, name: String?, userId: Any?, hostUserName: String?, hostUserId: String?,
                   hostUserToken: String?, hostUserDeviceType: String?) {
        AnalyticsHelper.trackEventWithLabel(context, "Interact-Login", "login", hostUserDeviceType ?: "app")
    }

    // A price alert set on a product, with its target price (whole reais) as the event value
    fun trackAlert(context: Context?, productId: Int, targetPrice: Double?) {
        AnalyticsHelper.trackEventWithValue(context, "Interact-Alerta", "criar-alerta", productId.toString(), targetPrice?.toLong())
    }
}
