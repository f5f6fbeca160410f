package com.telvelor.bnpl.location

import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for Play services' fused location provider, which has no service to reach here: the
 * last location the platform's LocationManager knows (Robolectric's ShadowLocationManager gives it).
 */
@Implements(FusedLocationProviderClient::class)
class FusedLocationStandIn {

    @Implementation
    fun getLastLocation(): Task<Location> = Tasks.forResult(
        RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java).getLastKnownLocation(LocationManager.GPS_PROVIDER))
}
