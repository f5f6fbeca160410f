package search.refinement

/**
 * The facet list the refinement presenter draws into (FilterFacetsView): one chip a value, a
 * "see all" toggle, and the callback run once a value is chosen.
 */
interface FilterFacetsContract {
    fun clearChips()

    fun addChip(label: String, value: String, selected: Boolean, position: Int)

    fun setSeeAllLabel(label: String)

    fun showSeeAll()

    fun hideSeeAll()

    fun invokeCallback()
}
