package contract

import android.net.Uri
import app.deeplink.ActivityResultHandler
import notifications.NotificationLoadTask

/**
 * What the inbox's route presenter asks of its model: the notification list load (a task) and the
 * route of a tapped notification's link (a request), each with its running check and cancel.
 */
interface DeeplinkContract {
    fun fetchRoute(notificationId: Int, mUri: Uri, listener: ActivityResultHandler)

    fun runTask(callback: NotificationLoadTask.LoadCallback)

    fun cancelTask()

    fun isTaskRunning(): Boolean

    fun isRequestRunning(): Boolean

    fun cancelRequest()
}
