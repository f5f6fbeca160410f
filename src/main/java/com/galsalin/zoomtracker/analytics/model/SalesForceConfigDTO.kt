package com.galsalin.zoomtracker.analytics.model

import java.io.Serializable

/**
 * Marketing Cloud parameters read from remote config (REMOTE_CONFIG_SF_PARAMS); empty when not
 * configured.
 */
class SalesForceConfigDTO : Serializable {
    var sfAppId: String = ""
    var sfAccessToken: String = ""
    var sfServerUrl: String = ""
    var sfMID: String = ""
}
