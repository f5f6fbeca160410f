/*
 * Background job that collects a push token, an advertising id and device details, then registers
 * the installation and stores the returned id. Work arrives through enqueue, and onHandleWork
 * reads the user id, referrer, device id and registration source from the intent extras. The
 * Firebase token goes to marketing and tracking in a listener and is read back after a fixed
 * one-second wait. Registration runs only for a positive user id and retries with growing pauses.
 * Each stage swallows its own failures so that later stages still run.
 */
package com.galsalin.zoomnetwork.api.installation.jobs

import com.google.android.gms.tasks.Task
import analytics2.AnalyticsHelper
import analytics2.MarketingCloudManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import app.tracking.AppsFlyerTracker
import com.google.firebase.messaging.FirebaseMessaging
import com.galsalin.zoomnetwork.api.installation.InstallationAPI
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils
import java.net.URLEncoder
import java.util.Calendar
import kotlin.math.pow

class InstallationJob : JobIntentService() {
    private val TAG = InstallationJob.javaClass.simpleName

    @SuppressLint("CheckResult")
    override fun onHandleWork(intent: Intent) {
        // A missing extra defaults to 0, which skips registration below.
        val userId = intent.getIntExtra("userId", 0)
        val referrer: String? = intent.getStringExtra("installReferrer")
        val deviceId: String? = intent.getStringExtra("deviceId")
        val registrationSource: String? = intent.getStringExtra("registrationSource")
        var deviceToken: String? = null
        try {
            val tokenTask = FirebaseMessaging.getInstance().token
                .addOnCompleteListener { task: Task<String?> ->
                    if (task.isSuccessful) {
                        val result = task.result
                        if (result != null) {
                            deviceToken = result
                            FirebaseMessaging.getInstance().subscribeToTopic("PUSH_RC")
                            MarketingCloudManager.setPushToken(deviceToken!!)
                            AppsFlyerTracker.updateUninstallToken(applicationContext, deviceToken)
                        }
                    }
                }
            // Gives the listener time to finish; if the task is still pending, reading result
            // throws, and the outer catch skips the QA subscription and the log.
            Thread.sleep(1000)
            deviceToken = tokenTask.result
            try {
                if (AnalyticsHelper.isQaDevice(applicationContext)) {
                    FirebaseMessaging.getInstance().subscribeToTopic("QA_DEVICE")
                    val authPreferences = AuthPreferences(applicationContext)
                    authPreferences.token = deviceToken
                }
            } catch (e: Exception) {
            }
            // The !! throws when no token was obtained, and the empty catch then suppresses the
            // log line.
            Log.i(TAG, "GCM Registration Token: " + deviceToken!!)
        } catch (e: Exception) {
        }

        var advertisingId: String? = null
        try{
            // On failure advertisingId stays null and registration is still attempted without it.
            advertisingId = ZoomNetStringUtils.getAdvertisingId(applicationContext)
        }catch(e: Exception){

        }
        if (userId > 0) {
            try {
                val deviceLabel = ZoomNetStringUtils.getDeviceModelName()
                val authPreferences = AuthPreferences(applicationContext)
                val savedInstallationId = authPreferences.installationId
                // Starts at 0 so that an attempt that throws counts as failed, as does a null
                // returned for a non-success response.
                var installationId: Int? = 0
                var tries = 0
                while (true) {
                    try {
                        // passed as the original value; the request applies its own query encoding
                        val encodedReferrer = referrer
                        installationId = InstallationAPI.registerInstallationBlocking(
                            savedInstallationId, encodedReferrer, deviceLabel, deviceToken, deviceId,
                            advertisingId, "gcm", registrationSource
                        )
                    } catch (exception: Exception) {
                        Log.e(TAG, "save installation attempt failed", exception)
                    }
                    tries++
                    // exponential back-off between attempts, at most four attempts
                    if (installationId == null || installationId <= 0) {
                        // After attempt n the pause is 2^n × 500 ms, which gives 1 s, 2 s and 4 s,
                        // and then 8 s after the fourth failure before the loop exits.
                        Thread.sleep((2.0.pow(tries).toInt() * 500).toLong())
                    }
                    // Leaves the loop on a positive id or once four attempts have run.
                    if (installationId != null && installationId > 0 || tries > 3) {
                        if (installationId != null && installationId > 0) {
                            // Only a positive id overwrites the stored id and update time;
                            // otherwise AuthPreferences is left unchanged.
                            authPreferences.installationId = installationId
                            authPreferences.lastInstallationUpdateTime =
                                Calendar.getInstance().getTimeInMillis()
                        }
                        break
                    }
                }
            } catch (e: Exception) {
            }
        }
        stopSelf()
    }

    companion object {
        fun enqueue(context: Context, work: Intent) {
            // JobIntentService requires the same job id on every enqueue for this class, so 1002
            // must not vary.
            JobIntentService.enqueueWork(context, InstallationJob::class.java, 1002, work)
        }
    }
}
