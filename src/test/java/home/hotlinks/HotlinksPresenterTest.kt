/*
 * Plain JUnit tests of HotlinksPresenter. Recorder logs each view call as a short string, so
 * comparing one list checks both which calls were made and their order. link() builds a Hotlink
 * from a label, URL and optional category id. The tests cover how a bound list picks an item type
 * per link, tracking before navigation on selection, and the see-all state across rebinds.
 */
package home.hotlinks

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.Hotlink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Hotlinks: blank label = icon item, "/todas-categorias" = see-all, a category id opens the category, else the deeplink. */
class HotlinksPresenterTest {

    /**
     * Each entry pairs the method with its position or target. attachPendingRow is not recorded,
     * and isAttached always answers true.
     */
    private class Recorder : HotlinksView {
        val calls = mutableListOf<String>()
        override fun addRowContainer() { calls += "row" }
        override fun addHotlinkItem(hotlink: Hotlink?, position: Int) { calls += "icon$position" }
        override fun addQuickLinkItem(hotlink: Hotlink?, position: Int) { calls += "quick$position" }
        override fun addSeeAllItem(hotlink: Hotlink?, position: Int) { calls += "seeAll$position" }
        override fun attachPendingRow() {}
        override fun trackHotlinkClick(hotlinkName: String, position: Int) { calls += "track:$hotlinkName:$position" }
        override fun isAttached() = true
        override fun openCategory(categoryId: Int, label: String?) { calls += "category:$categoryId" }
        override fun openDeeplink(url: String?) { calls += "deeplink:$url" }
    }

    private fun link(label: String?, url: String?, categoryId: String? = null) =
        Hotlink().apply { setLabel(label); setUrl(url); setCategoryID(categoryId) }

    @Test
    fun itemsAreChosenByLabelAndUrl() {
        val view = Recorder()
        val presenter = HotlinksPresenter(view)
        // The whitespace-only label counts as blank and gets the icon item. The other labels go to
        // quick link and see-all by URL. One "row" comes before the three items, and positions
        // follow list indexes 0, 1 and 2.
        presenter.bindHotlinks(arrayListOf(link(" ", "/x"), link("Celulares", "/celulares"), link("Ver tudo", "/todas-categorias")))
        assertEquals(listOf("row", "icon0", "quick1", "seeAll2"), view.calls)
        assertTrue(presenter.hasSeeAllHotlink())
        view.calls.clear()
        presenter.onSeeAllSelected()
        // The see-all click is tracked with the label lower-cased and position -1, and it happens
        // before the see-all link's URL is opened as a deeplink.
        assertEquals(listOf("track:ver tudo:-1", "deeplink:/todas-categorias"), view.calls)
    }

    @Test
    fun aCategoryIdOpensTheCategoryElseTheDeeplink() {
        val view = Recorder()
        val presenter = HotlinksPresenter(view)
        // The numeric string "12" becomes category id 12. The label is tracked as given, with the
        // passed position 3.
        presenter.onHotlinkSelected(link("TVs", "/tv", "12"), 3)
        // A null label is tracked as "Deals". The non-numeric id "abc" opens no category, so the
        // link's URL opens as a deeplink instead.
        presenter.onHotlinkSelected(link(null, "/ofertas", "abc"), 4)
        assertEquals(listOf("track:TVs:3", "category:12", "track:Deals:4", "deeplink:/ofertas"), view.calls)
    }

    @Test
    fun aRebindWithoutSeeAllDropsTheEarlierOne() {
        val presenter = HotlinksPresenter(Recorder())
        // The second list has no see-all link, so hasSeeAllHotlink has to reflect only the most
        // recent bind.
        presenter.bindHotlinks(arrayListOf(link("Ver tudo", "/todas-categorias?v=1")))
        presenter.bindHotlinks(arrayListOf(link("Celulares", "/celulares")))
        assertFalse(presenter.hasSeeAllHotlink())
    }
}
