/*
 * Room database that exposes the notification DAO. It is opened lazily as one cached instance
 * stored in "zoom_database".
 */
package com.galsalin.zoomnetwork.localstorage

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.galsalin.zoomnetwork.localstorage.notification.NotificationDAO

abstract class AppDatabase :
    RoomDatabase() {
    abstract val notificationDAO: NotificationDAO

    companion object {

        private var INSTANCE: AppDatabase? = null

        /**
         * Uses the application context, so the cached database does not hold on to the caller's
         * context. Returns null if no instance exists yet and applicationContext is null.
         */
        fun getDatabase(context: Context): AppDatabase? {
            if (INSTANCE == null) {
                context.applicationContext?.let {
                    INSTANCE = Room.databaseBuilder(
                        it,
                        AppDatabase::class.java, "zoom_database"
                    ).allowMainThreadQueries().build()
                }
            }
            return INSTANCE
        }
    }
}
