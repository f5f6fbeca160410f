package app.search.refinement

/**
 * The list refinement view (FilterRatingView) its presenter fills: one pill a value, cleared
 * before each fill, and the callback run once a value is chosen.
 */
interface RefinementView {
    fun addFilter(name: String?, totalResults: String?, isSelected: Boolean, position: Int)

    fun notifySetupComplete()

    fun clearFilters()
}
