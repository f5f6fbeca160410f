/*
 * Adapts a raw-body callback to a String callback: a successful body becomes text, while failures
 * and loading events pass straight through.
 */
package com.galsalin.zoomnetwork.api.crawler

import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import okhttp3.ResponseBody

class ScriptCallback(private val callback: ResponseCallback<String>) : ResponseCallback<ResponseBody> {

    override fun onSuccess(response: ResponseBody) {
        // string() reads the whole body and closes it.
        callback.onSuccess(response.string())
    }

    override fun onFailure(exception: HttpException) {
        callback.onFailure(exception)
    }

    override fun onLoading() {
        callback.onLoading()
    }
}
