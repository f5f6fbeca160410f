/*
 * Keeps in-memory copies of the recommendation category id list and the error chat so later loads
 * can answer without a request. initChat, gated by the ENABLE_CHAT remote flag, starts both
 * fetches, and their success callbacks fill the caches. A failed error-chat fetch fills that cache
 * from a bundled raw JSON resource instead. Until a cache is filled, the load methods hand the
 * caller's callback straight to RecommendAPI, so those results are passed through but not stored.
 */
package com.galsalin.zoomnetwork.api.recommend

import android.content.Context
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.R
import com.galsalin.zoomnetwork.api.recommend.responsemodel.RecommendChatDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import app.format.AppUtils.readRawResource

object RecommendRepository {

    /**
     * Null until a syncCategoryList request succeeds; once set it is never cleared.
     */
    private var categoryIdListCache: ArrayList<String>? = null

    private var errorChat: RecommendChatDTO? = null

    fun loadCategoryIdList(callback: ResponseCallback<List<String>>?) {
        val value = categoryIdListCache
        if (value != null)
            callback?.onSuccess(value)
        else
            RecommendAPI.fetchIds(callback)
    }

    fun loadErrorChat(callback: ResponseCallback<RecommendChatDTO>?) {
        val value = errorChat
        if (value != null)
            callback?.onSuccess(value)
        else
            RecommendAPI.INSTANCE.fetchErrorChat(callback)
    }

    fun initChat(context: Context) {
        val remoteConfig = RemoteConfig.getInstance()
        // With the flag off, nothing is prefetched and every load call goes to RecommendAPI.
        if (remoteConfig.getBoolean("ENABLE_CHAT")) {
            syncErrorChat(context)
            syncCategoryList()
        }
    }

    private fun syncCategoryList() {
        RecommendAPI.fetchIds(object : ResponseCallback<List<String>>{
            override fun onSuccess(response: List<String>) {
                // A new ArrayList is filled with the response's elements, so the cache is a
                // separate list object from the response.
                categoryIdListCache = ArrayList()
                categoryIdListCache?.addAll(response)
            }

            override fun onFailure(exception: HttpException) {
                // no-op
            }

            override fun onLoading() {
                // no-op
            }
        })
    }

    private fun syncErrorChat(context: Context) {
        RecommendAPI.INSTANCE.fetchErrorChat(object : ResponseCallback<RecommendChatDTO> {
            override fun onSuccess(response: RecommendChatDTO) {
                errorChat = response
            }

            // Falls back to the bundled error chat when the request fails
            override fun onFailure(exception: HttpException) {
                // Runs on any HttpException, so a client that cannot reach the service still gets
                // a usable error chat on the next loadErrorChat.
                val raw = readRawResource(context, R.raw.error)
                errorChat = NetworkUtils.fromJson(raw, RecommendChatDTO::class.java)
            }

            override fun onLoading() {
                // no-op
            }
        })
    }
}
