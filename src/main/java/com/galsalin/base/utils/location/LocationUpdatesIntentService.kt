/*
 * IntentService version of the location broadcast receiver. Each intent is handled on the
 * service's worker thread. A PROCESS_UPDATES intent has its LocationResult extracted and one
 * location saved through LocationPrefs.
 */
package com.galsalin.base.utils.location

import android.app.IntentService
import android.content.Intent
import com.google.android.gms.location.LocationResult
import app.location.LocationPrefs

/**
 * Handles incoming location update intents and saves the first delivered location.
 */
class LocationUpdatesIntentService : IntentService(TAG) {

    companion object {
        /**
         * The simple class name, passed to the IntentService constructor as the worker thread's
         * name.
         */
        private val TAG = LocationUpdatesIntentService::class.java.simpleName
    }

    override fun onHandleIntent(intent: Intent?) {
        intent?.run {
            if (action == "com.example.local.location.action.PROCESS_UPDATES") {
                LocationResult.extractResult(intent)?.run {
                    val locations = this.locations
                    if (!locations.isNullOrEmpty()) {
                        // The this@ label is needed because inside run the receiver is the
                        // LocationResult, not a Context.
                        LocationPrefs.saveLocation(this@LocationUpdatesIntentService, locations[0])

                    }
                }
            }
        }
    }
}
