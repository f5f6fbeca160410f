/*
 * Retrofit callback that re-enqueues a clone of a failed call after a growing delay, up to
 * maxRetry times, and then passes the last error to onFinalFailure.
 */
package com.galsalin.zoomnetwork.util

import android.os.Handler
import retrofit2.Call
import retrofit2.Callback

abstract class BackoffCallback<T>(private var maxRetry: Int, private var factor: Int) : Callback<T> {

    private var retryCount: Int = 0

    constructor() : this(3, 2) {}

    private fun retryCall(call: Call<T>, callback: BackoffCallback<T>) {
        // A clone is enqueued because a Retrofit call can run only once. This same callback
        // instance keeps the count.
        call.clone().enqueue(callback)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (++retryCount <= maxRetry) {
            // Delay in milliseconds is maxRetry times factor raised to (retryCount minus one). The
            // defaults give 3, 6 and 12 ms, and a fourth failure stops retrying.
            val delay = maxRetry * Math.pow(factor.toDouble(), Math.max(0, retryCount - 1).toDouble())
            val callback: BackoffCallback<T> = this

            Handler().postDelayed({ retryCall(call, callback) }, delay.toLong())

        } else {
            onFinalFailure(call, t)
        }
    }

    abstract fun onFinalFailure(call: Call<T>, t: Throwable)
}
