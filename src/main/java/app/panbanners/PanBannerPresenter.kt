package app.panbanners

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomabtest.RemoteConfigDefs
import com.galsalin.zoomatoms.molecules.banners.PanSponsoredView
import com.galsalin.zoomnetwork.api.panBanners.BannerItem
import com.galsalin.zoomnetwork.api.panBanners.PanBanners
import com.google.gson.Gson
import panbanners.PanBannerView

/**
 * The sponsored banners come from remote config (PAN_BANNERS, one item per placement). A
 * placement with no item, or an item with no image, shows no banner.
 */
class PanBannerPresenter(private val view: PanBannerView) : BannerContract {

    override fun setType(type: PanSponsoredView.BannerType) {
        val banner = findBanner(type)
        val image = banner?.image
        if (image.isNullOrEmpty()) view.showImage() else view.showBanner(image, banner.url, type)
    }

    companion object {
        val instance get() = this

        /**
         * The banner of one placement, or null when the config is empty or unreadable.
         */
        fun findBanner(type: PanSponsoredView.BannerType): BannerItem? {
            val banners = try {
                Gson().fromJson(RemoteConfig.getInstance().getString(RemoteConfigDefs.PAN_BANNERS), PanBanners::class.java)
            } catch (e: Exception) {
                null
            } ?: return null
            return when (type) {
                PanSponsoredView.BannerType.ALERTS -> banners.bannerAlert
                PanSponsoredView.BannerType.PROD -> banners.bannerProd
                PanSponsoredView.BannerType.SERP -> banners.bannerSerp
                PanSponsoredView.BannerType.ACCOUNT -> banners.bannerAccountLP
                PanSponsoredView.BannerType.ACCOUNT_SETTINGS -> banners.bannerAccountSettings
            }
        }

        // The screens ask for a placement's banner under these names too
        fun resolveBanner(type: PanSponsoredView.BannerType): BannerItem? = findBanner(type)

        fun showBanner(type: PanSponsoredView.BannerType): BannerItem? = findBanner(type)
    }
}
