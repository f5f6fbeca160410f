/*
 * Declares how the sort-options presenter receives its list, which may be null.
 */
package sorting

import model.pair.StringPair

interface SorterPresenter {
    fun loadOrdinations(ordinations: List<StringPair>?)
}
