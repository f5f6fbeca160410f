/*
 * On each new Firebase push token, subscribes to the PUSH_RC topic and hands the token to
 * AppsFlyer uninstall tracking and the marketing cloud manager. It then notifies a listener held
 * in the companion object.
 */
package com.galsalin.zoomtracker.appsflyer.service

import analytics2.MarketingCloudManager
import app.tracking.AppsFlyerTracker
import app.tracking.PushTokenListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService

class GCMTokenUpdate : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // If one call throws, the calls after it in this block are skipped and the exception is
        // swallowed, but the listener below is still notified.
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("PUSH_RC")
            AppsFlyerTracker.updateUninstallToken(applicationContext,token)
            MarketingCloudManager.setPushToken(token)
        } catch (ignored: Exception) {
        }
        tokenListener?.onTokenUpdated(applicationContext, token)
    }

    companion object {
        /**
         * The listener is process-wide. Setting a new one replaces the old one, and passing null
         * clears it.
         */
        private var tokenListener: PushTokenListener? = null

        fun setTokenListener(listener: PushTokenListener?) {
            tokenListener = listener
        }
    }
}
