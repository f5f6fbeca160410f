package search

/**
 * The view a [SearchResultsPresenter] fills: the hits of a search, or the empty state.
 */
interface SearchView2 {
    fun showHits(hits: List<*>)
    fun showEmpty()
}
