/*
 * Checks which PublicationCallbacks method LandingPagePresenter calls for each landing-page
 * component. Sections logs each call as a prefix plus the component's id. Bodies are fed by
 * calling the presenter's private renderBodies through reflection, with a DTO parsed from JSON, or
 * null. The single assertion checks both the routing and the page order.
 */
package app.resources12

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.LandingPageDTO
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** Landing page: each component goes to the section of its type, in page order; unknown types are skipped, no page shows the error. */
class LandingPagePresenterTest {

    /**
     * Fake host. isAdded always answers true, and each show method appends "prefix:id" to calls.
     */
    private class Sections : PublicationCallbacks {
        val calls = mutableListOf<String>()
        override fun hideProgress() {}
        override fun showProgress() {}
        override fun isAdded() = true
        override fun showError() { calls += "error" }
        override fun showOffers(publication: PublicationBody) { calls += "offers:${publication.id}" }
        override fun showVideos(publication: PublicationBody) { calls += "videos:${publication.id}" }
        override fun showCashbackHighlight(publication: PublicationBody) { calls += "cashback-landing:${publication.id}" }
        override fun showFaq(publication: PublicationBody) { calls += "faq:${publication.id}" }
        override fun showImage(publication: PublicationBody) { calls += "image:${publication.id}" }
        override fun showText(publication: PublicationBody) { calls += "text:${publication.id}" }
        override fun showBanners(publication: PublicationBody) { calls += "banners:${publication.id}" }
        override fun showOfferShowcase(publication: PublicationBody) { calls += "offer-showcase:${publication.id}" }
        override fun showImageDivider(publication: PublicationBody) { calls += "image-divider:${publication.id}" }
        override fun showArticles(publication: PublicationBody) { calls += "articles:${publication.id}" }
        override fun showProducts(publication: PublicationBody) { calls += "products:${publication.id}" }
        override fun showCashback(publication: PublicationBody) { calls += "cashback:${publication.id}" }
        override fun showProductHighlight(publication: PublicationBody) { calls += "highlight:${publication.id}" }
        override fun showHero(publication: PublicationBody) { calls += "hero:${publication.id}" }
    }

    /**
     * Skips any loading and calls renderBodies directly. A null json passes a null DTO.
     */
    private fun render(presenter: LandingPagePresenter, json: String?) {
        val dto = json?.let { Gson().fromJson(it, LandingPageDTO::class.java) }
        // The method is looked up by name and by its single LandingPageDTO parameter. Renaming it
        // or changing that parameter makes this lookup throw at runtime.
        LandingPagePresenter::class.java.getDeclaredMethod("renderBodies", LandingPageDTO::class.java)
            .apply { isAccessible = true }.invoke(presenter, dto)
    }

    @Test
    fun componentsGoToTheSectionOfTheirType() {
        val sections = Sections()
        val presenter = LandingPagePresenter(sections)
        // Expected routing: hero to showHero, search-items-showcase to showProducts,
        // search-articles-showcase and special-showcase both to showArticles, faq to showFaq,
        // cashback-highlight to showCashbackHighlight; id 3 produces no call.
        render(presenter, """{"components":[
            {"__component":"components.hero","id":"1"},
            {"__component":"components.search-items-showcase","id":"2"},
            {"__component":"components.advertising-banner","id":"3"},
            {"__component":"components.search-articles-showcase","id":"4"},
            {"__component":"components.special-showcase","id":"5"},
            {"__component":"components.faq","id":"6"},
            {"__component":"components.cashback-highlight","id":"7"}]}""")
        // A null page leads to showError.
        render(presenter, null)
        assertEquals(listOf("hero:1", "products:2", "articles:4", "articles:5", "faq:6", "cashback-landing:7", "error"), sections.calls)
    }
}
