/*
 * Builds one PublicationBody per component string with Gson and asks PublicationFragmentFactory
 * for its fragment. section checks that any fragment returned carries that exact body and the
 * "home" screen in its arguments. It then reduces the fragment to its class name, or to null when
 * no fragment comes back. The test maps each component to that name and compares the result with
 * the expected table.
 */
package app.home.publication

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home feed's section for each publication type, carrying the body and the "home" screen. */
@RunWith(RobolectricTestRunner::class)
class PublicationFragmentFactoryTest {

    private fun section(component: String): Pair<String?, PublicationBody> {
        // __component picks the publication type; an unknown value still parses, and the table
        // expects null for it from the factory.
        val body = Gson().fromJson("""{"__component":"$component","id":"x"}""", PublicationBody::class.java)
        return PublicationFragmentFactory.createFragment(body)?.let { fragment ->
            assertSame(body, fragment.requireArguments().getSerializable("carousel.items"))
            assertEquals("home", fragment.requireArguments().getSerializable("carousel.screen"))
            fragment::class.java.name
        } to body
    }

    @Test
    fun eachTypeGetsItsSection() {
        // linkedMapOf keeps the listed order for reading; map equality compares entries regardless
        // of order.
        val expected = linkedMapOf(
            "components.hotlinks" to "home.hotlinks.HotlinksFragment",
            "components.hero-banner" to "app.home.hero.HomeHeroFragment",
            "components.cashback-showcase" to "app.cashback.landing.CashbackHomeSection",
            "components.search-items-showcase" to "carousel2.ProductCarouselFragment",
            "components.last-videos-list" to "app.home.carousel.VideoCarouselFragment",
            "components.special-showcase" to "app.home.carousel2.PublicationCarouselFragment",
            "components.stories" to "app.stories.StoriesFragment",
            "components.product-ranking" to "app.ranking.RankingFragment",
            "components.banner" to "app.home.banner.BannerHorizontalFragment",
            "components.user-last-seen-products" to "carousel3.CarouselFragment",
            "components.featured-items-showcase" to "showcase.offers.OfferCarouselFragment",
            // types without a home section
            "components.section-offer" to null,
            "components.faq" to null,
            "components.not-a-type" to null,
        )
        // associateWith runs section on each key, so the argument checks also run for every type
        // that gets a fragment.
        assertEquals(expected, expected.keys.associateWith { section(it).first })
    }
}
