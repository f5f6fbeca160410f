/*
 * Stores and reads recent search terms in SQLite through the inherited handle. Rows are read
 * newest first, by descending id. Inserting a term first deletes older rows with the same text,
 * then trims the list to maxSize, so at most three rows remain after an insert. Deletes and
 * inserts run only while db is open.
 */
package com.galsalin.zoomnetwork.localstorage.search

import android.content.ContentValues
import android.database.Cursor
import com.galsalin.zoomnetwork.localstorage.search.entity.SearchHistory
import com.galsalin.zoomnetwork.localstorage.search.entity.SearchHistory.SearchHistoryEntry

object SearchHistoryDAO : SearchHistoryBaseDbDAO() {
    /**
     * Column indexes follow the order set in queryAll: 0 is the id and 1 is the search terms.
     */
    private fun cursorToSearchHistory(cursor: Cursor): SearchHistory {
        val searchHistory = SearchHistory()
        searchHistory.id = cursor.getLong(0)
        searchHistory.searchTerms = cursor.getString(1)

        return searchHistory
    }

    fun deleteAll() {
        if (db.isOpen) {
            db.delete(
                SearchHistoryEntry.tableName, null,
                null
            )
        }
    }

    fun deleteById(id: Long) {
        val whereClause = SearchHistoryEntry.idColumn + " = ?"
        val whereArgs = arrayOf(id.toString())

        if (db.isOpen) {
            db.delete(
                SearchHistoryEntry.tableName,
                whereClause,
                whereArgs
            )
        }
    }

    val all: MutableList<SearchHistory>
        get(){
            val searchHistoryList = mutableListOf<SearchHistory>()
            val cursor = queryAll()
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                searchHistoryList.add(cursorToSearchHistory(cursor))
                cursor.moveToNext()
            }
            // Make sure to close the cursor
            cursor.close()
            return searchHistoryList
        }
    fun queryAll(): Cursor{
        if (!db.isOpen){
           openWritableDb()
        }
        val allColumns = arrayOf(SearchHistoryEntry.idColumn,
            SearchHistoryEntry.columnTitle)
        // Newest first, because the autoincrement id grows with each insert. insertSearchHistory
        // treats the list's last entry as the oldest.
        val orderBy = SearchHistoryEntry.idColumn + " DESC"

        return db.query(
            SearchHistoryEntry.tableName, allColumns,null,null,null,null,orderBy
        )
    }

    const val maxSize =3
    fun insertSearchHistory(searchHistory: SearchHistory): Long {
        val values = ContentValues().apply {
            put(SearchHistoryEntry.columnTitle, searchHistory.searchTerms)
        }

        // Stays -1 when the database is closed, and in that case nothing is written.
        var newRowId:Long = -1L
        if (db.isOpen){
            newRowId = db.insert(SearchHistoryEntry.tableName,null,values)
            // The new id lets the duplicate check below skip the row that was just inserted.
            searchHistory.id = newRowId
            //remove copy and older search items
            val searchHistoryList = all
            var i = 0
            while (i < searchHistoryList.size){
                val item = searchHistoryList[i]
                if (item.id != newRowId  && item.searchTerms == searchHistory.searchTerms){
                    this.deleteById(item.id)
                    searchHistoryList.remove(item)
                    // Stepping back keeps the index on the element that slid into the removed
                    // slot, so that element is checked too.
                    i--
                }
                i++
            }
            //set to max 3 search entries
            while (searchHistoryList.size > maxSize){
                val oldEntry = searchHistoryList[searchHistoryList.size -1]
                this.deleteById(oldEntry.id)
                searchHistoryList.remove(oldEntry)
            }
        }
        return newRowId
    }
}
