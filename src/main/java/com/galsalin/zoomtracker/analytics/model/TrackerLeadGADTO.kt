package com.galsalin.zoomtracker.analytics.model

import java.io.Serializable

/**
 * The product of a lead (a visit sent to a partner store) as the analytics purchase hit reports
 * it.
 */
class TrackerLeadGADTO : Serializable {
    var url: String? = null
    var name: String? = null
    var storeName: String? = null
    var debugInfoCode: String? = null
    var prodId: Int? = null
    var offerId: Int? = null
}
