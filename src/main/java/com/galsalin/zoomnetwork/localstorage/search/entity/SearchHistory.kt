/*
 * Holds one saved search, its row id and terms, plus the table and column names used to store such
 * rows.
 */
package com.galsalin.zoomnetwork.localstorage.search.entity

import android.provider.BaseColumns

class SearchHistory {

    var id: Long = 0
    var searchTerms: String? = null

    override fun toString(): String {
        // Requires searchTerms to be set, or this throws.
        return searchTerms!!
    }

    object SearchHistoryEntry : BaseColumns {
        private const val _ID = BaseColumns._ID
        private const val _COUNT = BaseColumns._COUNT
        val tableName = "search_history"
        val idColumn = _ID
        val columnTitle = "search_terms"
    }
}
