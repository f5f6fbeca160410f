/*
 * Creates and versions the SQLite file for search history. onCreate builds one table with an
 * autoincrement id and a non-null text column. Any upgrade or downgrade drops that table and
 * recreates it, so stored history is lost on a version change.
 */
package com.galsalin.zoomnetwork.localstorage.search

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.galsalin.zoomnetwork.localstorage.search.entity.SearchHistory.SearchHistoryEntry

class SearchHistoryLocalPrefsHelper(context: Context)
    : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(SQL_CREATE_ENTRIES)
    }

    @Suppress("REDUNDANT_ELSE_IN_WHEN")
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        when (oldVersion) {
            else -> {
                // On upgrade - drop the table
                db.execSQL(SQL_DELETE_ENTRIES)
            }
        }
        // Create database with new tables
        onCreate(db)
    }

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }

    companion object {
        private val DATABASE_VERSION = 1
        private val DATABASE_NAME = "ZoomLocalPrefs.db"

        private val SQL_CREATE_ENTRIES =
            "CREATE TABLE " + SearchHistoryEntry.tableName + " (" +
                    SearchHistoryEntry.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    SearchHistoryEntry.columnTitle + " TEXT NOT NULL " +
                    " )"

        /**
         * IF EXISTS lets the drop run even when the table is absent.
         */
        private val SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS ${SearchHistoryEntry.tableName}"

    }
}
