package app.config2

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
}
