package app.tracking

import android.app.Activity
import android.content.Context

/**
 * Stand-in for the app's AppsFlyer tracker (AppsFlyer's SDK is not served): it keeps the customer
 * user id and the uninstall token, and sends nothing.
 */
object AppsFlyerTracker {
    var customerUserId: String? = null
        private set
    var uninstallToken: String? = null
        private set

    fun trackScreen(activity: Activity, screen: String) {
    }

    fun setCustomerUserId2(userId: String, context: Context) {
        customerUserId = userId
    }

    fun updateUninstallToken(context: Context, token: String?) {
        uninstallToken = token
    }
}
