package sorting

import com.galsalin.zoomatoms.molecules.sorter.CustomHorizontalFilterView
import model.pair.StringPair

/**
 * The sort chips row: shows the options with one selected, and gives the default option and the
 * chips' listener.
 */
interface SorterContract {
    fun setOrdinations(ordinations: List<StringPair>, selectedFilter: String, callback: CustomHorizontalFilterView.FilterListener)
    fun createDefaultSort(selectedSort: String?, title: String?): StringPair?
    fun createFilterCallback(): CustomHorizontalFilterView.FilterListener
}
