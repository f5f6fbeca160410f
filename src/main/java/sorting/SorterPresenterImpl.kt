package sorting

import model.pair.StringPair

/**
 * Shows the given sort options with the first one selected. With no options, the row holds only
 * the view's default option.
 */
class SorterPresenterImpl(private val view: SorterContract) : SorterPresenter {

    override fun loadOrdinations(ordinations: List<StringPair>?) {
        val options = if (ordinations.isNullOrEmpty()) listOfNotNull(view.createDefaultSort(null, null)) else ordinations
        val selected = options.firstOrNull()?.first ?: return
        view.setOrdinations(options, selected, view.createFilterCallback())
    }
}
