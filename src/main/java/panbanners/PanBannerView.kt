package panbanners

import com.galsalin.zoomatoms.molecules.banners.PanSponsoredView

/**
 * A sponsored-banner view: shows the placement's banner, or drops its image when there is none.
 */
interface PanBannerView {
    fun showBanner(image: String, deeplink: String?, type: PanSponsoredView.BannerType)
    fun showImage()
}
