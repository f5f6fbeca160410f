package app.tracking

import android.app.Activity
import android.content.Context
import com.appsflyer.AppsFlyerLib

/**
 * The app's AppsFlyer tracker: hands the customer user id, the uninstall token and screen views on
 * to the AppsFlyer SDK, and keeps the last id and token it was given.
 */
object AppsFlyerTracker {
    var customerUserId: String? = null
        private set
    var uninstallToken: String? = null
        private set

    fun trackScreen(activity: Activity, screen: String) {
        AppsFlyerLib.getInstance().logEvent(activity, "af_content_view", mapOf<String, Any>("af_content" to screen))
    }

    fun setCustomerUserId2(userId: String, context: Context) {
        customerUserId = userId
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
    }

    fun updateUninstallToken(context: Context, token: String?) {
        uninstallToken = token
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
    }
}
