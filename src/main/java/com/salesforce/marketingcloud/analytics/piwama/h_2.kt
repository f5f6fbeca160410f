/*
 * Holds one page view's URL, optional title, item and search text and its timestamp, and turns
 * them into a JSON object tagged with the track_view endpoint; the accessors return the stored
 * values.
 */
package com.salesforce.marketingcloud.analytics.piwama

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

// Page view event sent to the track_view endpoint.
class h_2(url: String, title: String?, item: String?, search: String?, timestamp: Date) : c_2 {

    private val timestamp: Date

    private val url: String

    private val title: String?

    private val item: String?
    private val search: String?

    init {
        this.timestamp = timestamp
        // The url always goes through a(); title, item and search go through it only when non-null
        // and otherwise stay null.
        this.url = a(url, "url", true)
        this.title = title?.let { a(it, "title", false) }
        this.item = item?.let { a(it, "item", false) }
        this.search = search?.let { a(it, "search", false) }
    }

    override fun a(): String {
        return ""
    }

    override fun b(): Int {
        return 8888
    }

    @Throws(JSONException::class)
    override fun c(): JSONObject {
        // The endpoint and timestamp come from d() and e(), so the payload matches what those
        // accessors report.
        val json = JSONObject()
        json.put("api_endpoint", d())
        json.put("timestamp", com.salesforce.marketingcloud.internal.m_2.a(e()))
        json.put("url", url)
        // TextUtils.isEmpty is true for null or length zero, so an empty title leaves no title key
        // at all, while url is always written.
        if (!TextUtils.isEmpty(title)) {
            json.put("title", title)
        }
        if (!TextUtils.isEmpty(item)) {
            json.put("item", item)
        }
        if (!TextUtils.isEmpty(search)) {
            json.put("search", search)
        }
        return json
    }

    override fun d(): String {
        return "track_view"
    }

    override fun e(): Date {
        return timestamp
    }

    fun f(): String? {
        return item
    }

    fun g(): String? {
        return search
    }

    fun h(): String? {
        return title
    }

    fun i(): String {
        return url
    }
}
