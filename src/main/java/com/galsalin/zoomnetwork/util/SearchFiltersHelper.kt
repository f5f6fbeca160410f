/*
 * Keeps the current search filter state in process-wide maps. Each map links a group key to a set
 * of refinement values: filters holds the user's picks, and forcedFilters holds values that always
 * apply. Callers add and remove values, then buildRefinementRequests merges the forced groups into
 * filters and turns each group into request DTOs, which getFiltersQuery serializes to JSON.
 * addRequestRefinements runs the other way and rebuilds filters from request DTOs.
 */
package com.galsalin.zoomnetwork.util

import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequestRefinementDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequestRefinementRangesDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementRangeDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementValueDTO

object SearchFiltersHelper {

    const val OBJECT_ID_KEY = "objectID"

    /**
     * The JVM names avoid a signature clash with the getFilters and getForcedFilters functions
     * below; Java callers use filtersMap() and forcedFiltersMap().
     */
    @get:JvmName("filtersMap") val filters: MutableMap<String, HashSet<RefinementValueDTO>> = mutableMapOf()
    @get:JvmName("forcedFiltersMap") val forcedFilters: MutableMap<String, HashSet<RefinementValueDTO>> = mutableMapOf()
    private val declinedRefinements: MutableMap<String, HashSet<RefinementValueDTO>> = mutableMapOf()

    /**
     * Resets all three maps, whereas clearFilters empties only the user filters and keeps the
     * forced groups.
     */
    fun clearAll() {
        forcedFilters.clear()
        filters.clear()
        declinedRefinements.clear()
    }

    /**
     * Replaces the whole group with a set holding only this value, unlike addFilter, which keeps
     * the existing values.
     */
    fun setFilter(groupKey: String, filter: RefinementValueDTO) {
        val filtersGroup = hashSetOf<RefinementValueDTO>()

        filtersGroup.add(filter)
        filters[groupKey] = filtersGroup
    }

    /**
     * A null key is ignored. The stored set is changed in place, and a value equal to one already
     * present, by RefinementValueDTO's equality, collapses into it.
     */
    fun addFilter(key: String?, filter: RefinementValueDTO) {
        if (key == null) return
        val filtersGroup = if (filters.containsKey(key)) filters.getValue(key) else HashSet()

        filtersGroup.add(filter)
        filters[key] = filtersGroup
    }

    /**
     * Removes from the stored set in place, so filtersGroupOut is that same set after the removal.
     * A group left empty is dropped, so containsFilter and countFilters then see no key for it.
     */
    fun removeFilter(groupKey: String, filter: RefinementValueDTO) {
        val filtersGroup = if (filters.containsKey(groupKey)) filters.getValue(groupKey) else HashSet()

        filtersGroup.remove(filter)
        val filtersGroupOut = filters[groupKey]
        if (filtersGroupOut.isNullOrEmpty()) {
            filters.remove(groupKey)
        } else {
            filters[groupKey] = filtersGroup
        }
    }

    fun addForcedFilter(groupKey: String, filter: RefinementValueDTO) {
        val filtersGroup = if (forcedFilters.containsKey(groupKey)) forcedFilters.getValue(groupKey) else HashSet()

        filtersGroup.add(filter)
        forcedFilters[groupKey] = filtersGroup
    }

    fun removeFilterGroup(groupKey: String) {
        filters.remove(groupKey)
    }

    fun addForcedCategoryFilter(categoryFilter: RefinementValueDTO) {
        addForcedFilter("categoryId", categoryFilter)
    }

    fun addCategoryFilter(categoryFilter: RefinementValueDTO) {
        addFilter("categoryId", categoryFilter)
    }

    fun containsFilter(key: String, filter: RefinementValueDTO): Boolean {
        if (!filters.containsKey(key)) return false

        val filtersGroup = filters[key]
        return if (filtersGroup.isNullOrEmpty()) false else filtersGroup.contains(filter)
    }

    fun getFilters(): Map<String, HashSet<RefinementValueDTO>> {
        return filters
    }

    fun getForcedFilters(): Map<String, HashSet<RefinementValueDTO>> {
        return forcedFilters
    }

    fun getFiltersQuery(): String {
        // Building the requests also merges the forced groups into filters. A null result from
        // NetworkUtils.toJson becomes an empty string.
        return NetworkUtils.toJson(buildRefinementRequests()) ?: ""
    }

    /**
     * Example: forced categoryId {A} and user categoryId {B} leave filters holding categoryId {A,
     * B}. The forced set is copied, so later edits to filters leave forcedFilters unchanged.
     */
    fun buildRefinementRequests(): ArrayList<SearchRequestRefinementDTO> {
        // Forced groups are copied into filters, joined with the user's values of the same key.
        // They stay there after this call, so getFilters includes them from then on.
        forcedFilters.forEach { (key, group) -> filters[key] = HashSet(group).apply { filters[key]?.let { addAll(it) } } }

        val refinementRequests = arrayListOf<SearchRequestRefinementDTO>()
        filters.entries.forEach { entry ->
            val refinementRequest = SearchRequestRefinementDTO()

            refinementRequest.id = entry.key

            // Example: stamps {x, y} yields two requests with id "stamps", one with values [x] and
            // one with [y].
            if (refinementRequest.id == "stamps") {
                // Each stamp value becomes a refinement of its own
                entry.value.forEach {
                    val stampRefinementRequest = SearchRequestRefinementDTO()
                    stampRefinementRequest.id = entry.key
                    stampRefinementRequest.values = ArrayList<String>().apply { it.id?.let { it1 -> add(it1) } }
                    refinementRequests.add(stampRefinementRequest)
                }
            } else {
                entry.value.forEach {
                    val value = it.id
                    // A value with a null or empty id adds nothing here. A group made only of such
                    // values therefore gives a request carrying just its id, unless some value has
                    // a range.
                    if (!value.isNullOrEmpty()) {
                        if (refinementRequest.values.isNullOrEmpty()) refinementRequest.values = ArrayList()
                        refinementRequest.values?.add(value)
                    }

                    val range = it.range
                    if (range != null) {
                        if (refinementRequest.ranges == null) refinementRequest.ranges = SearchRequestRefinementRangesDTO()

                        // Each value with a range overwrites min and max, so when there are
                        // several, the one iterated last wins. toInt truncates, so 19.9 becomes
                        // 19.
                        refinementRequest.ranges?.min = range.min?.toInt()
                        refinementRequest.ranges?.max = range.max?.toInt()
                    }
                }
                refinementRequests.add(refinementRequest)
            }
        }

        return refinementRequests
    }

    /**
     * Uses the same per-group conversion as buildRefinementRequests, but over declinedRefinements,
     * with no stamp splitting and no forced merge.
     */
    fun buildDeclinedRefinements(): ArrayList<SearchRequestRefinementDTO> {
        val refinements = arrayListOf<SearchRequestRefinementDTO>()
        declinedRefinements.entries.forEach { entry ->
            val refinementRequest = SearchRequestRefinementDTO()
            refinementRequest.id = entry.key
            for (it in entry.value) {
                val value = it.id
                if (!value.isNullOrEmpty()) {
                    if (refinementRequest.values.isNullOrEmpty()) refinementRequest.values = ArrayList()
                    refinementRequest.values?.add(value)
                }

                val range = it.range
                if (range != null) {
                    if (refinementRequest.ranges == null) refinementRequest.ranges = SearchRequestRefinementRangesDTO()

                    refinementRequest.ranges?.min = range.min?.toInt()
                    refinementRequest.ranges?.max = range.max?.toInt()
                }
            }
            refinements.add(refinementRequest)
        }

        return refinements
    }

    fun shouldIncludeGroup(group: String): Boolean {
        // An empty forcedFilters contains no key, so this is true exactly when the group is
        // neither a forced group nor objectID.
        return (!forcedFilters.isNotEmpty() || !forcedFilters.containsKey(group)) && group != OBJECT_ID_KEY
    }

    fun countFilters(): Int {
        // Forced groups are skipped because buildRefinementRequests copies them into filters.
        // Example: {color: {red, blue}, categoryId: {5}} with categoryId forced counts 2.
        if (filters.isEmpty()) return 0

        var count = 0
        for (entry in filters.entries) {
            if (shouldIncludeGroup(entry.key)) count += entry.value.size
        }
        return count
    }

    fun clearFilters() {
        filters.clear()
    }

    /**
     * The category name is always "Categoria" and the value starts selected. An id of 42 is stored
     * as "42", and a null name or id leaves that field at its default.
     */
    fun createCategoryFilter(name: String?, id: Int?): RefinementValueDTO {
        val categoryFilter = RefinementValueDTO()
        categoryFilter.categoryName = "Categoria"
        name?.let {
            categoryFilter.label = it
        }
        id?.let {
            categoryFilter.id = it.toString()
        }
        categoryFilter.selected = true
        return categoryFilter
    }

    /**
     * Each string value becomes a value whose id and label are both that string. A request with
     * ranges adds one more value, which gets a range only when both ends are set, so min 10 and
     * max 50 become 10.0 to 50.0.
     */
    fun addRequestRefinements(list: ArrayList<SearchRequestRefinementDTO>) {
        for (request in list) {
            request.values?.let { values ->
                for (value in values) {
                    val refinementValue = RefinementValueDTO()
                    refinementValue.id = value
                    refinementValue.label = value
                    addFilter(request.id, refinementValue)
                }
            }

            request.ranges?.let { ranges ->
                val refinementValue = RefinementValueDTO()
                if (ranges.max != null && ranges.min != null) {
                    val refinementRange = RefinementRangeDTO()
                    refinementRange.max = ranges.max!!.toFloat()
                    refinementRange.min = ranges.min!!.toFloat()

                    refinementValue.range = refinementRange
                }
                addFilter(request.id, refinementValue)
            }
        }
    }

}
