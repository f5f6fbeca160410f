package app.home.hero

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationHero

/**
 * The hero section as HeroBannerPresenter drives it: one single card, a carousel, or the empty
 * state.
 */
interface HeroBannerView {
    fun showSingleHero(hero: PublicationHero)

    fun showBanners(carouselItems: List<PublicationHero>?)

    fun showEmptyState()

    fun hideContent()

    fun showContent()
}
