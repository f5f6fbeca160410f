/*
 * Turns a home-screen publication into the carousel fragment that renders it. createFragment picks
 * a new fragment class by the publication's type, and attachArguments stores the whole body and a
 * fixed screen name in that fragment's arguments. The fragment therefore reads its data from its
 * Bundle rather than from constructor parameters. Types without a branch give null, which callers
 * must handle.
 */
package app.home.publication

import android.os.Bundle
import app.cashback.landing.CashbackHomeSection
import app.home.banner.BannerHorizontalFragment
import app.home.carousel.VideoCarouselFragment
import app.home.carousel2.PublicationCarouselFragment
import app.home.hero.HomeHeroFragment
import app.ranking.RankingFragment
import app.stories.StoriesFragment
import carousel2.ProductCarouselFragment
import carousel4.CarouselFragment
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.sharedenumerations.PublicationsType
import home.hotlinks.HotlinksFragment
import showcase.offers.OfferCarouselFragment

/**
 * Only the companion object holds code, so callers use PublicationFragmentFactory.createFragment
 * without an instance.
 */
abstract class PublicationFragmentFactory {

    companion object {

        /**
         * Replaces any arguments the fragment already had with a new Bundle and returns the same
         * fragment, so each branch of createFragment stays a single expression.
         */
        private fun attachArguments(
            fragment: CarouselFragment<*>,
            body: PublicationBody
        ): CarouselFragment<*> {
            fragment.arguments = Bundle().apply {
                // The body goes in as a Serializable under "carousel.items", and the receiving
                // fragment must read it back with the same key.
                putSerializable(
                    "carousel.items",
                    body
                )

                // The screen value is always "home" here, whatever the publication type.
                putSerializable(
                    "carousel.screen",
                    "home"
                )
            }
            return fragment
        }

        /**
         * Each call builds a new fragment instance, and nothing is cached between calls.
         */
        fun createFragment(publicationBody: PublicationBody): CarouselFragment<*>? {
            return when (publicationBody.type) {
                PublicationsType.HOTLINK -> {
                    attachArguments(
                        HotlinksFragment(),
                        publicationBody
                    )
                }

                PublicationsType.HERO_BANNER -> {
                    attachArguments(
                        HomeHeroFragment(),
                        publicationBody
                    )
                }

                PublicationsType.CASHBACK -> attachArguments(
                    CashbackHomeSection(),
                    publicationBody
                )

                PublicationsType.SEARCH_CARD -> {
                    attachArguments(
                        ProductCarouselFragment(),
                        publicationBody
                    )
                }

                PublicationsType.MEDIA -> {
                    attachArguments(
                        VideoCarouselFragment(),
                        publicationBody
                    )
                }

                PublicationsType.ARTICLE -> {
                    attachArguments(
                        PublicationCarouselFragment(),
                        publicationBody
                    )
                }

                PublicationsType.STORIES -> {
                    attachArguments(
                        StoriesFragment(),
                        publicationBody
                    )
                }

                PublicationsType.RANKING -> {
                    attachArguments(
                        RankingFragment(),
                        publicationBody
                    )
                }

                PublicationsType.BANNER -> {
                    attachArguments(
                        BannerHorizontalFragment(),
                        publicationBody
                    )
                }

                // LAST_SEEN uses the CarouselFragment from package carousel3. It is fully
                // qualified because the simple name CarouselFragment is already imported from
                // carousel4.
                PublicationsType.LAST_SEEN -> {
                    attachArguments(
                        carousel3.CarouselFragment(),
                        publicationBody
                    )
                }

                PublicationsType.OFFER_SHOWCASE -> {
                    attachArguments(
                        OfferCarouselFragment(),
                        publicationBody
                    )
                }

                else -> null
            }
        }
    }
}
