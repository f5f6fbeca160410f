/*
 * Decides which view state a list of hero banners gets. A null list hides the content and shows
 * the empty state, a single banner goes to the single-hero card, and longer lists are copied
 * through withLiveCommerce and shown as a carousel. withLiveCommerce reads the
 * ENABLE_LIVE_COMMERCE remote config as a LiveInfo.
 */
package app.home.hero

import com.galsalin.zoomabtest.LiveInfo
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationHero
import com.galsalin.zoomnetwork.sharedmodels.BannerDTO
import com.galsalin.zoomnetwork.sharedmodels.BannerType
import com.galsalin.zoomnetwork.sharedmodels.CarouselItemApiDTO

class HeroBannerPresenter(private val view: HeroBannerView) :
    BannerPresenter {
    override fun onBannersChanged(carouselItems: List<PublicationHero>?) {
        if (carouselItems == null) {
            view.showEmptyState()
            view.hideContent()
            return
        }

        // An empty non-null list also reaches this point and takes the carousel branch, because
        // only a size of one picks the single card.
        view.showContent()

        if (carouselItems.size == 1) {
            view.showSingleHero(carouselItems[0])
        } else {
            val items = withLiveCommerce(carouselItems)

            items?.let { view.showBanners(items) }
                ?: view.showEmptyState()
        }
    }

    private fun withLiveCommerce(carouselItems: List<PublicationHero>?): List<PublicationHero> {
        // The result is always a new ArrayList, so callers never get back the list they passed in,
        // and a null input gives an empty list.
        val items =  ArrayList<PublicationHero>()

        carouselItems?.let { items.addAll(it) }
        val remoteConfig = RemoteConfig.getInstance()
        val liveInfo = remoteConfig.getJsonObject("ENABLE_LIVE_COMMERCE", LiveInfo::class.java)
        liveInfo?.let {
            if (liveInfo.hasLive()) {
                // The live commerce banner is built but not added to the returned list
                val liveCommerceBanner =
                    CarouselItemApiDTO()
                val bannerDTO =
                    BannerDTO()
                bannerDTO.title = "LiveCommerce"
                bannerDTO.type = BannerType.DEEPLINK
                bannerDTO.image = liveInfo.image
                bannerDTO.deeplinkUrl = liveInfo.url
                liveCommerceBanner.banner = bannerDTO
            }
        }

        return items
    }
}
