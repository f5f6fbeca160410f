/*
 * Serializable banner with an optional image, title and deeplink URL. Its type starts as DEEPLINK
 * unless it is reassigned.
 */
package com.galsalin.zoomnetwork.sharedmodels

import java.io.Serializable

class BannerDTO : Serializable {

    var deeplinkUrl: String? = null
    var image: String? = null
    var title: String? = null
    var type: BannerType = BannerType.DEEPLINK

}
