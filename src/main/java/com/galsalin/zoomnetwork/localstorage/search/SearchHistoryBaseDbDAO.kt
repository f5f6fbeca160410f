/*
 * Holds one shared database handle. openWritableDb must run before subclasses touch db, and close
 * shuts the helper.
 */
package com.galsalin.zoomnetwork.localstorage.search

import android.database.sqlite.SQLiteDatabase
import com.galsalin.zoomnetwork.ZoomNetworkApplication

open class SearchHistoryBaseDbDAO {

    lateinit var db: SQLiteDatabase
    private val dbHelper = SearchHistoryLocalPrefsHelper(ZoomNetworkApplication.context)

    fun close(){
        dbHelper.close()
    }

    fun openWritableDb() {
        db = dbHelper.writableDatabase
    }
}
