/*
 * Tests SearchResultsPresenter with a view that counts showEmpty calls and a SearchSource that
 * only records each query and never answers. Results are therefore fed in by calling
 * onArticlesLoaded directly.
 */
package search

import app.format.Callback
import app.search2.SearchSource
import com.galsalin.zoomnetwork.api.algolia.responsemodel.AlgoliaArticlesDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchResultsPresenterTest {
    private val searched = ArrayList<String?>()
    private var empty = 0
    private val view = object : SearchHitsView {
        override fun showHits(hits: List<*>) {}
        override fun showEmpty() { empty++ }
    }
    private val source = object : SearchSource {
        override fun search(query: String?, source: SearchSourceDTO?, callback: Callback?) { searched.add(query) }
    }

    @Test
    fun searchesFirstNonBlankTermAndCutsTheLastToTwoWords() {
        // The blank first term and the null second one fall through to "red running shoes", which
        // is cut to its first two words: "red running".
        SearchResultsPresenter(view, SearchSourceDTO.values()[0], source).submitQuery(" ", null, "red running shoes")
        // Here "tv" is the first non-blank term, so it is searched unchanged and the later terms
        // are not used.
        SearchResultsPresenter(view, SearchSourceDTO.values()[0], source).submitQuery("tv", "phone", "x y z")
        assertEquals(listOf("red running", "tv"), searched)
    }

    /** No articles for the first term: the query is searched once more before the empty state shows. */
    @Test
    fun noHitsForTheFirstTermSearchesTheQueryOnceMore() {
        val presenter = SearchResultsPresenter(view, SearchSourceDTO.values()[0], source)
        presenter.submitQuery("tv", null, "smart tv")
        presenter.onArticlesLoaded(AlgoliaArticlesDTO())
        assertEquals(listOf("tv", "smart tv"), searched)
        assertEquals(0, empty)
        presenter.onArticlesLoaded(AlgoliaArticlesDTO())
        assertEquals(1, empty)
    }

}
