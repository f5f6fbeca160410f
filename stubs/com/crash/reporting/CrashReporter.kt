package com.crash.reporting

import android.util.Log

/**
 * Stand-in for the crash-reporting SDK wrapper (not served here): what the app reports is written
 * to the Android log instead of being uploaded.
 */
object CrashReporter {
    private const val TAG = "CrashReporter"

    @JvmStatic
    fun log(message: String?) {
        Log.w(TAG, message ?: "null")
    }

    @JvmStatic
    fun log(error: Throwable?) = logException(error)

    @JvmStatic
    fun logException(error: Throwable?) {
        Log.e(TAG, error?.message ?: "null", error)
    }

    @JvmStatic
    fun logError(error: Throwable?) = logException(error)

    @JvmStatic
    fun recordException(error: Throwable?) = logException(error)

    @JvmStatic
    fun report(error: Throwable?) = logException(error)

    @JvmStatic
    fun report(message: String?) = log(message)

    object ErrorLogger {
        @JvmStatic
        fun log(message: String?) = CrashReporter.log(message)
    }
}
