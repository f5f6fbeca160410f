package app.panbanners

import com.galsalin.zoomatoms.molecules.banners.PanSponsoredView

/**
 * What a sponsored-banner view asks of its presenter: show the banner of one placement.
 */
interface BannerContract {
    fun setType(type: PanSponsoredView.BannerType)
}
