package push

import android.content.Context
import android.os.Bundle
import analytics2.MarketingCloudManager
import com.google.firebase.messaging.RemoteMessage

/**
 * First look at every push: a Marketing Cloud message is handed to its SDK, which shows it, and
 * the app's own handling stops there.
 */
object PushMessageHandler {

    /**
     * Returns true when the message was taken over (Marketing Cloud), false when the caller goes on
     * with it. smallIcon is the icon the caller uses for its own notifications.
     */
    fun handleMessage(context: Context, data: Map<String, String>?, smallIcon: Int): Boolean {
        if (data == null) return false
        val message = RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } })
        if (!MarketingCloudManager.isMarketingCloudPush(message)) return false
        MarketingCloudManager.handlePushMessage(message)
        return true
    }
}
