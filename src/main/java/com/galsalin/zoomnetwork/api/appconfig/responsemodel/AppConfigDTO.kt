/*
 * Plain holders that a JSON parser fills by field name. Every field is nullable and starts as
 * null, so a key the answer lacks stays null.
 */
package com.galsalin.zoomnetwork.api.appconfig.responsemodel

import java.io.Serializable

/**
 * The app's remote configuration: the visual style the screens apply (colours and images).
 */
class AppConfigDTO : Serializable {
    var style: AppConfigStyle? = null
    var seals: List<com.galsalin.zoomnetwork.sharedmodels.ImageUrlDTO>? = null

    class AppConfigStyle : Serializable {
        /**
         * Colours and image addresses stay the strings as received; nothing here parses or checks
         * them.
         */
        var homeToolbarColor: String? = null
        var homeBottombarColor: String? = null
        var toolbarColor: String? = null
        var dealsBgColor: String? = null
        var dealsImg: String? = null
        var heroLogoImageUrl: String? = null
        var homeLogoImg: String? = null
        var hotlinkLabel: String? = null
        var hotlinkImg: String? = null
        var splashImage: String? = null
        var discountTagColor: String? = null
    }
}
