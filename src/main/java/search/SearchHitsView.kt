package search

/**
 * The view a [SearchResultsPresenter] fills: the hits of a search, or the empty state.
 */
interface SearchHitsView {
    fun showHits(hits: List<*>)
    fun showEmpty()
}
