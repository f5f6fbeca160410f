package search

/**
 * What SearchResultsPresenter shows: the hits it found, or the empty state.
 */
interface SearchView2 {
    fun showResults(hits: List<*>)

    fun showEmptyState()
}
