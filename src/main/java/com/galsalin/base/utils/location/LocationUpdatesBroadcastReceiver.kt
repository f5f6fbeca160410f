/*
 * Broadcast receiver that acts only on intents whose action is PROCESS_UPDATES. For those it pulls
 * a Play services LocationResult from the intent and passes one location from it to LocationPrefs.
 * It ignores other actions, intents without a result and empty location lists.
 */
package com.galsalin.base.utils.location

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationResult
import app.location.LocationPrefs

/**
 * Receives location update broadcasts and saves the first delivered location.
 */
class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {

    companion object {

    }


    override fun onReceive(context: Context, intent: Intent?) {
        intent?.run {
            if (action == "com.example.local.location.action.PROCESS_UPDATES") {
                LocationResult.extractResult(intent)?.run {
                    val locations = this.locations
                    // isNullOrEmpty guards the indexing below, so an empty batch is skipped
                    // without an index error.
                    if (!locations.isNullOrEmpty()) {
                        LocationPrefs.saveLocation(context, locations[0])

                    }
                }
            }
        }
    }

}
