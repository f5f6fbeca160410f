/*
 * Shows the home hero section either as one full-width banner card or as a horizontal carousel,
 * acting as the HeroBannerView that HeroBannerPresenter drives. bindItems creates a fresh
 * presenter on every bind and feeds it the hero banners first, then the hotlinks converted to
 * PublicationHero. When both lists are present, the hotlinks therefore set the final state.
 * showSingleHero and showBanners each hide the other's view before filling their own.
 */
package app.home.hero

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.resources12.R
import app.ui.makeGone
import app.ui.showView
import carousel4.CarouselFragment
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationHero
import kotlinx.android.synthetic.main.home_hero_carousel.*
import kotlinx.android.synthetic.main.home_hero_carousel.view.*

class HomeHeroFragment : CarouselFragment<PublicationBody>(), HeroBannerView {

    // Set to "hero" on bind and returned as the section title, and it stays null until bindItems
    // runs.
    private var sectionName: String? = null
    private var presenter: BannerPresenter? = null

    override fun getLayoutResId(): Int =
        R.layout.home_hero_carousel

    override fun bindContent(item: PublicationBody) {
        bindItems(item)
    }

    override fun bindItems(body: PublicationBody?) {
        sectionName = "hero"
        presenter = HeroBannerPresenter(this)

        // Non-empty lists go through the presenter first, and for any size other than one the
        // adapter is then set again with the same list.
        if (body?.heroBanners?.isNotEmpty() == true) {
            presenter?.onBannersChanged(body?.heroBanners)
            if (body?.heroBanners?.size != 1) showBanners(body?.heroBanners)
        }

        // Hotlinks are shown as hero banners
        if (body?.hotlinksOrHero?.isNotEmpty() == true) {
            // Only id, label, color, deeplink and mobile image are copied from each hotlink, so
            // other hero fields keep their defaults.
            val heroBanners = mutableListOf<PublicationHero>()
            body?.hotlinksOrHero?.forEach {
                val hero = PublicationHero()
                hero.setId(it.id)
                hero.label = it.label
                hero.color = it.color
                hero.deeplinkUrl = it.deeplinkUrl
                hero.mobileImage = it.mobileImage
                heroBanners.add(hero)
            }
            presenter?.onBannersChanged(heroBanners)
            if (heroBanners.size != 1) showBanners(heroBanners)
        }
    }

    override fun showSingleHero(hero: PublicationHero) {
        banner_card.showView()
        recycler_view_banner.makeGone()
        GradientDrawable().run {
            cornerRadius = 4f
            val color = hero.color
            if (!color.isNullOrBlank()) {
                // Null and blank are skipped here. A value Color.parseColor rejects leaves
                // the default fill.
                try {
                    setColor(Color.parseColor(color))
                } catch (e: IllegalArgumentException) {
                }
            }
            banner_card?.hero_banner_image
                ?.setBackground(this)
        }
        ImageLoader.loadImage(
            activity,
            hero.mobileImage?.url,
            banner_card?.hero_banner_image
        )

        // The tap is ignored once the fragment is detached and activity is null.
        banner_card?.hero_banner_image?.setOnClickListener {
            activity?.let {
                BannerNavigator.openBanner(
                    it,
                    hero,
                    screenName,
                    banner_card?.hero_banner_progress
                )
            }
        }
    }

    override fun showBanners(carouselItems: List<PublicationHero>?) {
        banner_card.makeGone()
        recycler_view_banner?.showView()
        recycler_view_banner?.layoutManager =
            LinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL,
                false
            )
        recycler_view_banner?.adapter =
            if (carouselItems != null) HeroBannerAdapter(carouselItems, requireActivity(), screenName) else null
    }

    override fun showEmptyState() {
        recycler_view_banner?.let {
            it.makeGone()
        }
        banner_card.makeGone()
    }

    override fun hideContent() {
        // Unlike showEmptyState, this hides the fragment's whole root view, and showContent must
        // run to make it visible again.
        view?.makeGone()
    }

    override fun showContent() {
        view?.showView()
    }

    override fun getSectionTitle(): String? =
        sectionName

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
