/*
 * Enqueues Retrofit calls and reports each outcome to a ResponseCallback. The calls are kept in a
 * map keyed by call hashCode so they can later be cancelled or checked. makeRequest and
 * makeBackOffRequest both register the call, fire onLoading, enqueue it, and drop the map entry
 * once a response or final failure arrives. The NetworkRequestInstance they return is what callers
 * pass to cancelRequest and isPending. Those two look up instance.hashCode(), so they find a call
 * only when that equals the call hash the instance was created with. A failure carrying status 411
 * also starts an activity for the login-changed action.
 */
package com.galsalin.zoomnetwork.util

import android.content.Intent
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.galsalin.zoomnetwork.exception.HttpException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.HttpURLConnection

object RequestHandler {

    val TAG: String = RequestHandler::class.java.simpleName
    /**
     * Entries are added when a request starts and removed when it completes, fails finally, or is
     * cancelled.
     */
    private val enqueueCalls = mutableMapOf<Int, Call<*>>()

    fun cancelRequest(instance: NetworkRequestInstance?) {
        if (instance == null) return
        val instanceId = instance.hashCode()
        val cancelingCall = enqueueCalls[instanceId]
        // The entry is removed even when no call was stored, so cancelling twice is a harmless
        // no-op.
        enqueueCalls.remove(instanceId)
        if (cancelingCall == null) {
            return
        }
        if (!cancelingCall.isCanceled) {
            cancelingCall.cancel()
        }
    }

    fun isPending(instance: NetworkRequestInstance?): Boolean {
        if (instance == null) {
            return false
        }
        val instanceId = instance.hashCode()
        // A call no longer in the map, because it has finished or been cancelled, counts as not
        // pending.
        val checkingCall = enqueueCalls[instanceId] ?: return false
        return checkingCall.isCanceled.not() && checkingCall.isExecuted.not()
    }

    /**
     * The outcome is ignored, but the call is still tracked and can be cancelled through the
     * returned instance.
     */
    fun <T> makeRequestWithoutCallback(call: Call<T>): NetworkRequestInstance {
        return makeRequest(call, null)
    }

    fun <T> makeRequest(call: Call<T>, callback: ResponseCallback<*>?): NetworkRequestInstance {
        // Callers hand in callbacks typed loosely (raw or star-projected); the call decides the type
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val callback = callback as ResponseCallback<T>?
        val callHashCode = call.hashCode()
        // The call is registered before enqueue, so a cancelRequest made right after this method
        // returns can find it.
        enqueueCalls[callHashCode] = call
        callback?.onLoading()
        call.enqueue(object : Callback<T> {
            override fun onResponse(
                call: Call<T>,
                response: Response<T>
            ) {
                val responseBody = response.body()
                // Reading errorBody() consumes it, and a missing error body becomes "".
                val errorBody = response.errorBody()?.string() ?: ""
                // A non-empty error body takes precedence over the response body
                if (errorBody.isEmpty().not()) {
                    callback?.onFailure(
                        HttpException(
                            response.code(),
                            errorBody
                        )
                    )
                } else if (responseBody == null) {
                    // For a non-2xx response body() is null. A failed response with an empty error
                    // body therefore also lands here as 404, not with its real code.
                    callback?.onFailure(
                        HttpException(
                            404,
                            "RESPONSE HAS EMPTY BODY CONTENT NOT FOUND"
                        )
                    )
                } else if (response.isSuccessful) {
                    callback?.onSuccess(responseBody)
                } else {
                    callback?.onFailure(
                        HttpException(
                            statusCode = response.code(),
                            body = "Request failed with status code: " + response.code()
                        )
                    )
                }

                // The map entry is removed only after the callback has run, whichever branch was
                // taken.
                enqueueCalls.remove(callHashCode)
            }

            override fun onFailure(call: Call<T>, throwable: Throwable) {
                // Status 411 signals that the user's login has changed
                if (throwable is HttpException && throwable.statusCode == 411) {
                    val context = ZoomNetworkApplication.context
                    val loginChangedIntent =
                        Intent("zoom.zoomatoms.molecules.warning.warningloginchanged.open").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setPackage(context.packageName)
                    context.startActivity(loginChangedIntent)
                }
                val errorMessage = throwable.message ?: "Server error when making request"
                // Every transport-level failure reaches the caller as status 500 carrying the
                // throwable's message, whatever status it originally had.
                callback?.onFailure(HttpException(HttpURLConnection.HTTP_INTERNAL_ERROR, errorMessage))
                enqueueCalls.remove(callHashCode)
            }
        })
        return NetworkRequestInstance(callHashCode)
    }

    fun <T> makeBackOffRequest(call: Call<T>, callback: ResponseCallback<*>?): NetworkRequestInstance {
        // Callers hand in callbacks typed loosely (raw or star-projected); the call decides the type
        @Suppress("UNCHECKED_CAST", "NAME_SHADOWING")
        val callback = callback as ResponseCallback<T>?
        val callHashCode = call.hashCode()
        enqueueCalls[callHashCode] = call
        callback?.onLoading()
        // In this callback, error results from onResponse go to BackoffCallback's own onFailure
        // rather than straight to the caller. The caller's onFailure is invoked here only from
        // onFinalFailure.
        call.enqueue(object : BackoffCallback<T>() {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val responseBody = response.body()
                when {
                    // Unlike makeRequest, the error body is never read. A non-2xx response has a
                    // null body, so it takes this 404 branch.
                    responseBody == null -> {
                        onFailure(call, HttpException(404, "RESPONSE HAS EMPTY BODY CONTENT NOT FOUND"))
                    }
                    response.isSuccessful -> {
                        callback?.onSuccess(responseBody)
                    }
                    else -> {
                        onFailure(call, HttpException(response.code(), "Request failed with status code: " + response.code()))
                    }
                }
                // Removal runs after onFailure returns, so the entry is gone even if that failure
                // path acts on the call again.
                enqueueCalls.remove(callHashCode)
            }

            override fun onFinalFailure(call: Call<T>, throwable: Throwable) {
                // Status 411 signals that the user's login has changed
                if (throwable is HttpException && throwable.statusCode == 411) {
                    val context = ZoomNetworkApplication.context
                    val loginChangedIntent =
                        Intent("zoom.zoomatoms.molecules.warning.warningloginchanged.open").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setPackage(context.packageName)
                    context.startActivity(loginChangedIntent)
                }
                val errorMessage = throwable.message ?: "Server error when making request"
                // As in makeRequest, the final failure is reported as 500 with the throwable's
                // message.
                callback?.onFailure(HttpException(HttpURLConnection.HTTP_INTERNAL_ERROR, errorMessage))
                enqueueCalls.remove(callHashCode)
            }
        })
        return NetworkRequestInstance(callHashCode)
    }
}
