package app.tracking

import android.content.Context

/**
 * Told of each new push token that GCMTokenUpdate receives.
 */
interface PushTokenListener {
    fun onTokenUpdated(context: Context, token: String)
}
