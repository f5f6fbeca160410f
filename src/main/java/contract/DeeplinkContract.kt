package contract

import android.net.Uri
import app.deeplink.ActivityResultHandler
import notifications.NotificationLoadTask

/**
 * The inbox's data side: the stored notifications load task and the route request for a tapped
 * notification's link.
 */
interface DeeplinkContract {
    fun fetchRoute(notificationId: Int, mUri: Uri, listener: ActivityResultHandler)

    fun runTask(callback: NotificationLoadTask.LoadCallback)

    fun cancelTask()

    fun isTaskRunning(): Boolean

    fun isRequestRunning(): Boolean

    fun cancelRequest()
}
