// Stand-in for the Salesforce Marketing Cloud SDK's analytics event base type (not served):
// only the members that the tree's copy of its page-view event (h_2) calls or overrides.
package com.salesforce.marketingcloud.analytics.piwama

import org.json.JSONException
import org.json.JSONObject
import java.util.Date

interface c_2 {

    fun a(): String

    fun b(): Int

    @Throws(JSONException::class)
    fun c(): JSONObject

    fun d(): String

    fun e(): Date

    /** Trims a field value; a required field left empty is refused. */
    fun a(value: String, name: String, required: Boolean): String {
        val trimmed = value.trim()
        if (required && trimmed.isEmpty()) {
            throw IllegalArgumentException("$name must not be empty")
        }
        return trimmed
    }
}
