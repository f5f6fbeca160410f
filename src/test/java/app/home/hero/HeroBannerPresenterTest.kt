/*
 * Feeds HeroBannerPresenter a null list, a one-item list and a two-item list in turn, with
 * Recorder logging each view call as a string that carries the labels shown. One assertion then
 * checks the whole sequence across the three inputs.
 */
package app.home.hero

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationHero
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Hero section: null = empty state, one banner = the single card, more = the carousel in order. */
@RunWith(RobolectricTestRunner::class)
class HeroBannerPresenterTest {

    private class Recorder : HeroBannerView {
        val calls = mutableListOf<String>()
        override fun showSingleHero(hero: PublicationHero) { calls += "single:${hero.label}" }
        override fun showBanners(carouselItems: List<PublicationHero>?) { calls += "banners:${carouselItems?.map { it.label }}" }
        override fun showEmptyState() { calls += "empty" }
        override fun hideContent() { calls += "hide" }
        override fun showContent() { calls += "show" }
    }

    /**
     * Only the label is set, since it is all that Recorder prints.
     */
    private fun hero(label: String) = PublicationHero().apply { setLabel(label) }

    @Test
    fun theNumberOfBannersChoosesTheForm() {
        // RemoteConfig is initialised on the Robolectric application before the presenter is
        // built.
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        val view = Recorder()
        val presenter = HeroBannerPresenter(view)
        presenter.onBannersChanged(null)
        presenter.onBannersChanged(listOf(hero("a")))
        presenter.onBannersChanged(listOf(hero("a"), hero("b")))
        // The null list gives empty first; each later form is drawn right after a show call, and
        // the two banners keep their order.
        assertEquals(listOf("empty", "hide", "show", "single:a", "show", "banners:[a, b]"), view.calls)
    }
}
