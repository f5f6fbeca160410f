package search

/**
 * Takes the query terms a view hands over; the presenter searches the first non-blank one.
 */
interface SearchListener {
    fun submitQuery(searchTerm: String?, categoryName: String?, productName: String?)
}
