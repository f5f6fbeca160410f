// Stand-in for the Salesforce Marketing Cloud SDK's internal date helper (not served): only the
// formatter the tree's page-view event (h_2) calls.
package com.salesforce.marketingcloud.internal

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object m_2 {

    /** ISO 8601 in UTC, e.g. 2020-01-02T03:04:05.678Z. */
    @JvmStatic
    fun a(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }
}
