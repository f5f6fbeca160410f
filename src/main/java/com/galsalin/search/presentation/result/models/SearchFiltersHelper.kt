/*
 * Keeps one shared map from facet group key to a set of selected filter values, and turns that map
 * into filter syntax strings. The mutators all write into the single filters map.
 * buildAlgoliaFilterSyntax and getFacetsQueryList read it back. Values inside one group are joined
 * by each value's own operator, and groups are joined with AND. State lasts until clear() is
 * called.
 */
package com.galsalin.search.presentation.result.models

import f.a.a.a.k_2
import shared.core.search.algolia.query.filter.syntax.FilterSyntax
import shared.core.search.analytics.tags.AnalyticsTags

object SearchFiltersHelper {

    /**
     * Shared by every caller of this object. Group and value order in any output follows HashMap
     * and HashSet iteration, not insertion order.
     */
    val filters = HashMap<String /*Key*/, HashSet<AlgoliaFilterHashValue /*value of facet*/>>()

    /**
     * Stores the set back under the key, so a group seen for the first time is created. A
     * duplicate value is ignored by the set.
     */
    fun addFilter(groupKey: String, filter: AlgoliaFilterHashValue) {
        val currentSet = when {
            filters.containsKey(groupKey) -> filters.getValue(groupKey)
            else -> HashSet<AlgoliaFilterHashValue>()
        }
        currentSet.add(filter)
        filters[groupKey] = currentSet
    }

    /**
     * Example: brand holding "brand:A" and "brand:B", both with OR, plus color holding
     * "color:red", gives "brand:A OR brand:B AND color:red" (group order may differ). Groups with
     * empty sets are skipped, and an empty map gives "".
     */
    fun buildAlgoliaFilterSyntax(filterForFacet: HashMap<String /*Key*/, HashSet<AlgoliaFilterHashValue /*value of facet*/>>): String {
        var result = ""
        if( !filterForFacet.isEmpty() ){
            if( filterForFacet.values.size > 0 ){
                val andOperator = " ${FilterSyntax.Operator.AND.name} "
                for(filterSet in filterForFacet){
                    if( filterSet.value.size > 0 ){
                        var filterOperator = " "
                        for (filterValue in filterSet.value){
                            filterOperator = " ${filterValue.filterOperator} "
                            result += "${filterValue.filterSyntax}$filterOperator"
                        }
                        // drop the trailing operator of this group and join the next group with AND
                        result = result.removeRange(result.length - filterOperator.length, result.length) + andOperator
                    }
                }
                // Trims only when something was appended. If every group was empty, the string is
                // still "" and is returned as is.
                if( result.length - andOperator.length > 0 ){
                    result = result.removeRange(result.length - andOperator.length, result.length)
                }
            }
        }
        return result
    }

    fun clear(){
        filters.clear()
    }

    fun getFacetsQueryList(searchText: String = ""): List<k_2>{
        val list = ArrayList<k_2>()
        if( filters.isEmpty() ){
            return list
        }
        // Makes one k_2 per group, built with the syntax of all other groups but not its own. The
        // copy is shallow, so removing a key there leaves filters untouched. With groups brand and
        // color, brand's entry carries only color's syntax.
        for( filter in filters.entries ){
            val filtersClone = HashMap(filters)
            filtersClone.remove(filter.key)
            val query = k_2(searchText).a( buildAlgoliaFilterSyntax(filtersClone) ).c(filter.key).a(0)
            list.add( query.b(*AnalyticsTags.getTags() ).a(true) )
        }
        return list
    }

    /**
     * A present group returns the live set, so changes to it alter filters. An absent group gets a
     * new set that is not stored.
     */
    fun getFilterSet(groupKey: String): HashSet<AlgoliaFilterHashValue> {
        return when {
            filters.containsKey(groupKey) -> filters.getValue(groupKey)
            else -> HashSet<AlgoliaFilterHashValue>()
        }
    }

    fun hasFilterSet(key: String, filter: AlgoliaFilterHashValue): Boolean{
        if( !filters.containsKey(key) ){
            return false
        }
        val filterSet = filters[key]
        if( filterSet == null || filterSet.isEmpty() ){
            return false
        }
        return filterSet.contains(filter)
    }

    /**
     * Writes the set back even when the key was absent, which leaves an empty group that
     * buildAlgoliaFilterSyntax then skips.
     */
    fun removeFilter(groupKey: String, filter: AlgoliaFilterHashValue) {
        val currentSet = when {
            filters.containsKey(groupKey) -> filters.getValue(groupKey)
            else -> HashSet<AlgoliaFilterHashValue>()
        }
        currentSet.remove(filter)
        filters[groupKey] = currentSet
    }

    fun removeFilterGroup(groupKey: String) {
        filters.remove(groupKey)
    }

    /**
     * Drops all earlier values of the group and keeps only this one.
     */
    fun replaceFilter(groupKey: String, filter: AlgoliaFilterHashValue) {
        val currentSet = HashSet<AlgoliaFilterHashValue>()
        currentSet.add(filter)
        filters[groupKey] = currentSet
    }
}
