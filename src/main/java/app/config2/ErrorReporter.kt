package app.config2

import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * The app's crash and error reporting front: messages and caught exceptions are written to the
 * log (no crash-reporting service is part of this build).
 */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    // Callers reach the object through instance as well
    @JvmField
    val instance: ErrorReporter = this

    @JvmStatic
    fun log(message: String?) {
        Log.i(TAG, message ?: "")
    }

    @JvmStatic
    fun logMessage(message: String?) = log(message)

    @JvmStatic
    fun report(throwable: Throwable?) {
        Log.w(TAG, throwable?.message ?: "error", throwable)
    }

    @JvmStatic
    fun logException(throwable: Throwable?) = report(throwable)

    @JvmStatic
    fun recordException(throwable: Throwable?) = report(throwable)

    // The other names the screens report through
    @JvmField
    val logger: ErrorReporter = this

    @JvmField
    val analyticsHelper: ErrorReporter = this

    @JvmStatic
    fun logError(throwable: Throwable?) = report(throwable)

    @JvmStatic
    fun d(throwable: Throwable?) = report(throwable)

    @JvmStatic
    fun reportException(throwable: Throwable?) = report(throwable)

    /**
     * Nothing to set up while reports only go to the log.
     */
    @JvmStatic
    fun initialize(context: Context?) {
        log("error reporting started")
    }

    /**
     * Logs the action and data of an intent the app received (install referrer, deep links).
     */
    @JvmStatic
    fun logIntent(context: Context?, intent: Intent?) {
        log("intent: ${intent?.action} ${intent?.dataString}")
    }
}
