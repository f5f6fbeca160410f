package com.galsalin.zoomnetwork.localstorage.notification

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import com.google.gson.Gson

/**
 * This class provides a interface to handle sharedPreferences to store and read the map to enable/disable the different types of notifications
 */
object NotificationPreferences {
    private const val PREF_SYSTEM_NOTIFICATION_CONFIG = "notification.config"
    private const val PREF_SYSTEM_NOTIFICATION_MAP = "notification.map"
    private val sharedPreferences =
        ZoomNetworkApplication.context.getSharedPreferences(PREF_SYSTEM_NOTIFICATION_CONFIG, Context.MODE_PRIVATE)
    private val mapper = Gson()

    /**
     * Stores an empty string instead of removing the key, so contains() stays true after clearing
     * and the next read parses that empty value.
     */
    fun clearNotificationMap() {
        if (sharedPreferences.contains(PREF_SYSTEM_NOTIFICATION_MAP)) {
            val editor = sharedPreferences.edit()
            editor.putString(PREF_SYSTEM_NOTIFICATION_MAP, "")
            editor.apply()
        }
    }

    /**
     * This method retrieves the current map to enable/disable the different types of notifications
     *
     * @return [MutableMap] of <String,Boolean>
     */
    fun getCurrentNotificationMap() : MutableMap<String, Boolean> {
        var notificationMap = mutableMapOf<String, Boolean>()
        // With no stored value, a cleared (empty) one, or when parsing throws, the caller gets a new empty map.
        if (sharedPreferences.contains(PREF_SYSTEM_NOTIFICATION_MAP)) {
            val notificationMapJsonString = sharedPreferences.getString(PREF_SYSTEM_NOTIFICATION_MAP,"")
            try{
                // A parse failure is only printed; notificationMap then keeps its empty default.
                notificationMap = mapper.fromJson(notificationMapJsonString,object : TypeToken<Map<String, Boolean>>(){}.type) ?: notificationMap
            } catch (e: Exception){
                e.printStackTrace()
            }
        }

        return notificationMap
    }

    /**
     * This method is the interface to modify (enable/disable) a particular notification type
     *
     * @param notificationType The notification type to be enabled or disabled.
     * @param isEnabled The flag which indicate if the notification type will be enabled or disabled.
     */
    fun setNotificationEnabled(notificationType : String, isEnabled: Boolean){

        // Read-modify-write keeps the other types' flags, e.g. {"a":true} plus ("b", false) is
        // stored as {"a":true,"b":false}; apply() writes asynchronously.
        val notificationMap = getCurrentNotificationMap()
            notificationMap[notificationType] = isEnabled
        val notificationFiltersJsonString = mapper.toJson(notificationMap)
        val editor = sharedPreferences.edit()
        editor.putString(PREF_SYSTEM_NOTIFICATION_MAP, notificationFiltersJsonString)
        editor.apply()
    }

}
