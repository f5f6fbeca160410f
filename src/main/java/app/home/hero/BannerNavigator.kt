/*
 * Opens a hero banner's deeplink after logging a click event, and both the carousel adapter and
 * the single-hero card call it.
 */
package app.home.hero

import android.app.Activity
import android.view.View
import app.config2.BannerStringIds
import app.ui.makeGone
import app.ui.showView
import analytics2.AnalyticsHelper
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationHero
import com.galsalin.zoomnetwork.util.DeeplinkUtils

object BannerNavigator {
    fun openBanner(
        activity: Activity,
        hero: PublicationHero?,
        screenName: String?,
        progress: View?
    ) {

        // The click is tracked even when hero or its deeplink is null, and a null screenName
        // becomes the text "null" in the action string.
        AnalyticsHelper.instance.trackEventWithLabel(
            activity, screenName,
            screenName + activity.getString(BannerStringIds.ga_event_action_click_banner),
            hero?.label
        )

        // The progress view is shown while the deeplink loads and hidden afterwards
        hero?.deeplinkUrl?.let {
            DeeplinkUtils.openDeeplink(
                activity, it,
                { progress?.showView() },
                { progress?.makeGone() }
            )
        }
    }
}
