package search

/**
 * Takes a search of up to three terms; SearchResultsPresenter searches the first non-blank one.
 */
interface SearchListener {
    fun submitQuery(normalQuery: String?, spellingAlternative: String?, query: String?)
}
