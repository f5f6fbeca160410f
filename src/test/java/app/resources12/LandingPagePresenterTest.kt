package app.resources12

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.LandingPageDTO
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** Landing page: each component goes to the section of its type, in page order; unknown types are skipped, no page shows the error. */
class LandingPagePresenterTest {

    private class Sections : PublicationCallbacks {
        val calls = mutableListOf<String>()
        override fun showLoading2() {}
        override fun hideLoading2() {}
        override fun isAdded() = true
        override fun refreshList() { calls += "error" }
        override fun onPublicationLoaded(publication: PublicationBody) { calls += "offers:${publication.id}" }
        override fun onPublicationUpdated(publication: PublicationBody) { calls += "videos:${publication.id}" }
        override fun onPublicationRemoved(publication: PublicationBody) { calls += "cashback-landing:${publication.id}" }
        override fun onPublicationPinned(publication: PublicationBody) { calls += "faq:${publication.id}" }
        override fun onPublicationOpened(publication: PublicationBody) { calls += "image:${publication.id}" }
        override fun onShareClicked(publication: PublicationBody) { calls += "text:${publication.id}" }
        override fun onReportClicked(publication: PublicationBody) { calls += "banners:${publication.id}" }
        override fun onSaveClicked(publication: PublicationBody) { calls += "offer-showcase:${publication.id}" }
        override fun onLikeClicked(publication: PublicationBody) { calls += "image-divider:${publication.id}" }
        override fun onTagClicked(publication: PublicationBody) { calls += "articles:${publication.id}" }
        override fun onUserClicked(publication: PublicationBody) { calls += "products:${publication.id}" }
        override fun onHideClicked(publication: PublicationBody) { calls += "cashback:${publication.id}" }
        override fun onMoreClicked(publication: PublicationBody) { calls += "highlight:${publication.id}" }
        override fun onCommentClicked(publication: PublicationBody) { calls += "hero:${publication.id}" }
    }

    private fun render(presenter: LandingPagePresenter, json: String?) {
        val dto = json?.let { Gson().fromJson(it, LandingPageDTO::class.java) }
        LandingPagePresenter::class.java.getDeclaredMethod("renderBodies", LandingPageDTO::class.java)
            .apply { isAccessible = true }.invoke(presenter, dto)
    }

    @Test
    fun componentsGoToTheSectionOfTheirType() {
        val sections = Sections()
        val presenter = LandingPagePresenter(sections)
        render(presenter, """{"components":[
            {"__component":"components.hero","id":"1"},
            {"__component":"components.search-items-showcase","id":"2"},
            {"__component":"components.advertising-banner","id":"3"},
            {"__component":"components.search-articles-showcase","id":"4"},
            {"__component":"components.special-showcase","id":"5"},
            {"__component":"components.faq","id":"6"},
            {"__component":"components.cashback-highlight","id":"7"}]}""")
        render(presenter, null)
        assertEquals(listOf("hero:1", "products:2", "articles:4", "articles:5", "faq:6", "cashback-landing:7", "error"), sections.calls)
    }
}
