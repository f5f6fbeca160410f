/*
 * Shows a list of promotional banners in a carousel fragment whose bound item is the banner list
 * itself. Binding sets the analytics section and rebuilds the banner container with one inflated
 * item per banner, then shows the fragment view, or hides it when the list is null. A click on a
 * banner image tracks an analytics event and opens the banner's deeplink, with that item's
 * progress layout shown and hidden around it.
 */
package app.home.banner

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import analytics2.AnalyticsHelper
import app.config2.BannerStringIds
import app.image.ImageLoader
import app.resources12.LayoutIds
import app.resources12.ResourceIds
import app.ui.makeGone
import app.ui.showView
import carousel4.CarouselFragment
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBanner
import com.galsalin.zoomnetwork.util.DeeplinkUtils

class HomeBannerFragment : CarouselFragment<List<PublicationBanner>>() {

    private var analyticsSection: String? = null

    private fun renderBanners(mobileBanners: List<PublicationBanner>?) {
        // Unlike the horizontal variant, the container is cleared only for a non-null list, so a
        // null list hides the view but keeps the previously added banners inside it; view!! needs
        // the fragment's view to exist.
        if (mobileBanners != null) {
            view!!.findViewById<LinearLayoutCompat>(ResourceIds.banner_content).removeAllViews()

            for (banner in mobileBanners) {
                view!!.findViewById<LinearLayoutCompat>(ResourceIds.banner_content)
                        .addView(createBannerView(banner))
            }
            showBanners()
        } else {
            hideBanners()
        }
    }

    private fun createBannerView(banner: PublicationBanner): View {
        val bannerView = View.inflate(context, LayoutIds.banner_item, null)
        ImageLoader.loadImage(activity, banner.mobile?.url, bannerView?.findViewById(ResourceIds.banner_image))

        bannerView?.findViewById<ImageView>(ResourceIds.banner_image)?.setOnClickListener {
            onBannerClick(
                bannerView,
                banner,
                it
            )
        }
        return bannerView
    }

    private fun onBannerClick(
        bannerView: View,
        banner: PublicationBanner,
        view: View
    ) {
        // Clicks are ignored while the fragment has no activity.
        if (activity != null) {
            trackBannerClick(bannerView, banner.deeplinkUrl)
        }
    }

    private fun trackBannerClick(
        bannerView: View,
        deeplinkUrl: String?
    ) {
        AnalyticsHelper.trackEventWithLabel(
            activity,
            screenName,
            screenName + activity?.getString(BannerStringIds.ga_event_action_click_banner),
            analyticsSection
        )
        // Without a deeplink the click is still tracked but opens nothing.
        if (deeplinkUrl == null) return
        DeeplinkUtils.openDeeplink(activity, deeplinkUrl, {
            bannerView.findViewById<LinearLayout>(ResourceIds.banner_progress)?.showView()
        }) {
            bannerView.findViewById<LinearLayout>(ResourceIds.banner_progress)?.makeGone()
        }
    }

    override fun getSectionTitle(): String? =
        analyticsSection

    override fun getLayoutResId() = LayoutIds.home_banner_fragment

    override fun bindContent(item: List<PublicationBanner>) {
        bindItems(item)
    }

    override fun bindItems(list: List<PublicationBanner>?) {
        // Set on each bind, so getSectionTitle and the event label stay null until the first bind.
        analyticsSection = "banner"
        renderBanners(list)
    }

    private fun hideBanners() {
        view?.makeGone()
    }

    private fun showBanners() {
        view?.showView()
    }


}
