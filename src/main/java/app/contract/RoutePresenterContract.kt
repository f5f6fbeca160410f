package app.contract

import android.app.Activity
import android.net.Uri

/**
 * The inbox fragments' presenter: loads the notification list, routes a tapped notification's
 * link, and lets go of both when the screen goes.
 */
interface RoutePresenterContract {
    fun load()

    fun release()

    fun handleActivityResult(activity: Activity, requestCode: Int, data: Uri?)
}
