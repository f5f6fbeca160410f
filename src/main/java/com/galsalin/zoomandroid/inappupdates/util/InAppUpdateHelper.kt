/*
 * Drives Play in-app updates for one activity. It fetches update info and, when an update is
 * available, decides from remote config flags and the days since the last prompt whether to start
 * a flexible or immediate flow. Each flow start records the current time first. Install status
 * changes are passed to the onStateUpdateChange callback, which the owner uses to react, for
 * example to a finished download.
 */
package com.galsalin.zoomandroid.inappupdates.util

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.galsalin.zoomabtest.RemoteConfig
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.tasks.Task
import java.util.Date
import java.util.concurrent.TimeUnit

class InAppUpdateHelper(
    private val activity: Activity,
    private val onStateUpdateChange: (state: Int) -> Unit,
    private val inAppUpdateConfig: InAppUpdateConfig,
    private val appUpdateManager: AppUpdateManager
) : InstallStateUpdatedListener {

    /**
     * Shows the update when the force flag is set, when the stored time is 0, or when at least
     * updatePriority whole days have passed. For example, a last prompt 3 days ago with priority 5
     * gives false. With no stored time, daysSince(0) is huge and gives true.
     */
    private fun shouldShowUpdate(updatePriority: Int): Boolean {
        val lastUpdateTime = InAppConfigPreferences.getLastUpdateTime()
        val shouldForceUpdate = RemoteConfig.getInstance().getBoolean("IN_APP_FORCE_UPDATE")
        return shouldForceUpdate || lastUpdateTime?.toInt() == 0 || daysSince(lastUpdateTime ?: 0L) >= updatePriority
    }

    /**
     * Reports only the downloaded state; any other status from this one-time fetch is ignored.
     */
    private fun onInstallReady(appUpdate: AppUpdateInfo) {
        // 11: the update has been downloaded
        if (appUpdate.installStatus() == 11) {
            onStateUpdateChange.invoke(appUpdate.installStatus())
        }
    }

    private fun handleUpdateAvailable(appUpdate: AppUpdateInfo) {
        // 2: an update is available
        if (shouldShowUpdate(inAppUpdateConfig.updatePriority) && appUpdate.updateAvailability() == 2) {
            val shouldRecommendUpdate = RemoteConfig.getInstance().getBoolean("IN_APP_RECOMMEND_UPDATE")
            // The recommend flag wins over the force flag. With neither flag set, nothing starts
            // even though the checks passed.
            if (shouldRecommendUpdate) {
                // 0: flexible update
                startUpdateFlow(appUpdate, 0, 17700)
            } else {
                val shouldForceUpdate = RemoteConfig.getInstance().getBoolean("IN_APP_FORCE_UPDATE")
                if (shouldForceUpdate) {
                    // 1: immediate update
                    startUpdateFlow(appUpdate, 1, 16700)
                }
            }
        } else {
            cancelUpdate()
        }
    }

    private fun startUpdateFlow(appUpdate: AppUpdateInfo, updateType: Int, updateCode: Int) {
        // Saved before the flow starts, so the day count restarts even if the user dismisses the
        // prompt.
        InAppConfigPreferences.saveLastUpdateTime(Date().time)
        appUpdateManager.startUpdateFlowForResult(
            appUpdate,
            updateType,
            activity,
            updateCode
        )
    }

    /**
     * Fetches update info once and reports if a download is already complete; it does not attach a
     * state listener.
     */
    fun registerUpdateListener() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { result -> onInstallReady(result) }
    }

    fun onResume() {
        unregisterUpdateListener()
        checkForUpdate()
    }

    /**
     * Forwards every install status unchanged.
     */
    override fun onStateUpdate(state: InstallState) {
        onStateUpdateChange.invoke(state.installStatus())
    }

    /**
     * Truncates to whole days, so 47 hours gives 1.
     */
    private fun daysSince(time: Long) =
        TimeUnit.MILLISECONDS.toDays(Date().time - time).toInt()

    private fun unregisterUpdateListener() {
        appUpdateManager.registerListener(this)
    }

    /**
     * Returns the task so callers can attach further listeners to the same fetch.
     */
    fun checkForUpdate(): Task<AppUpdateInfo> =
        appUpdateManager.appUpdateInfo.addOnSuccessListener { result -> handleUpdateAvailable(result) }

    fun release() {
        appUpdateManager.completeUpdate()
    }

    fun cancelUpdate() {
        appUpdateManager.unregisterListener(this)
    }

    companion object
}
