package com.galsalin.base.presentation.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Helpers for the POST_NOTIFICATIONS runtime permission.
 */
object NotificationPermissionHelper {
    fun hasNotificationPermission(context: Context): Boolean {
        return (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED)
                || (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
    }

    /**
     * Request notification permission for Android Tiramisu and above
     *
     * @param activity        activity to request permission from
     * @param onPermissionGen callback invoked below Tiramisu or when a rationale should be shown
     */
    fun requestNotificationPermission(
        activity: AppCompatActivity,
        onPermissionGen: (() -> Unit)? = null
    ) {
        // Below API 33 there is no runtime prompt to show, so the callback runs at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            onPermissionGen?.invoke()
            return
        }

        val afterPermissionCheckAction = onPermissionGen


        // A rationale is due after an earlier denial. The caller handles that case through the
        // callback instead of prompting again. Otherwise the system dialog is shown, its result
        // goes to the activity's onRequestPermissionsResult with this request code, and the
        // callback is not run.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            afterPermissionCheckAction?.invoke()
        } else {
            // request notification permission
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                34545
            )
        }
    }
}
