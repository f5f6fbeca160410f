package app.home.hero

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationHero

/**
 * Takes the hero banners of a publication and decides how the hero section shows them.
 */
interface BannerPresenter {
    fun onBannersChanged(carouselItems: List<PublicationHero>?)
}
