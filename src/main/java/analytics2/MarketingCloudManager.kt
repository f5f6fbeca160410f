package analytics2

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import app.config2.DrawableResources
import app.config2.ErrorReporter
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.analytics.AnalyticsManager
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.notifications.NotificationCustomizationOptions
import com.salesforce.marketingcloud.notifications.NotificationManager
import com.salesforce.marketingcloud.notifications.NotificationMessage
import com.salesforce.marketingcloud.registration.RegistrationManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomtracker.analytics.model.SalesForceConfigDTO
import java.util.Random

object MarketingCloudManager {

    /**
     * Holds a contact key received before the SDK was ready. An empty string means none is
     * pending.
     */
    private var pendingUserId = ""

    /* Build the Marketing Cloud config based on foundation setup*/
    private fun buildMarketingConfig(): MarketingCloudConfig.Builder {
        // Get the current Salesforce configuration from remote config | parans. If missing -> use an object of that type with default values.
        val sfConfig = RemoteConfig.getInstance()
            .getJsonObject(
                "REMOTE_CONFIG_SF_PARAMS",
                SalesForceConfigDTO::class.java
            ) ?: SalesForceConfigDTO()

        return MarketingCloudConfig.builder().apply {

            setApplicationId(sfConfig.sfAppId)
            setAccessToken(sfConfig.sfAccessToken)
            setSenderId("000000000000")

            setMarketingCloudServerUrl(sfConfig.sfServerUrl) // Server url provided by Salesforce onbording
            setMid(sfConfig.sfMID)                           // MID provided by Salesforce onboarding.
            setAnalyticsEnabled(true)                        // Optional, allow collection of analytics data.

            setPiAnalyticsEnabled(true)                       // Optional, allow collection of analytics data

            setUseLegacyPiIdentifier(false)                   //Optional, improve user installation recognition when set to false.

            // Registration waits until a contact key is set, so setContactKeyForUser is what lets
            // registration proceed.
            setDelayRegistrationUntilContactKeyIsSet(true)

            /*Setup the push notification customization options.*/
            val pushCufustomOptions = NotificationCustomizationOptions.create(
                DrawableResources.ic_push_logo,
                PushNotificationIntentProvider(),
                { context, _ -> NotificationManager.createDefaultNotificationChannel(context) }
            )
            setNotificationCustomizationOptions(pushCufustomOptions)

        }
    }

    /** Push class */
    private class PushNotificationIntentProvider :
        NotificationManager.NotificationLaunchIntentProvider {
        override fun getNotificationPendingIntent(
            context: Context,
            message: NotificationMessage
        ): PendingIntent? {
            val url = message.url()
            val generator = Random()
            // A random request code gives each notification its own PendingIntent. With
            // FLAG_UPDATE_CURRENT, a shared code would overwrite the deeplink extra of earlier
            // notifications.
            val requestCode = generator.nextInt()
            if (!url.isNullOrEmpty()) {
                ErrorReporter.log("Push notification with deeplink $url")

                // setPackage limits the implicit action to this app's own components.
                val openAppIntent = Intent("zoom.action.splash.open").setPackage(context.packageName)
                openAppIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (url.isNotEmpty()) openAppIntent.putExtra("DeepLinkUri", url)

                // Setup a stack builder before adding the launch intent to the top.
                return TaskStackBuilder.create(context)
                    .addNextIntentWithParentStack(openAppIntent)
                    .getPendingIntent(
                        requestCode,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
            } else {
                // Messages without a url get no launch intent, and an exception is recorded.
                val exception = Exception("Push notification with text ${message.title()} had null deeplink")
                ErrorReporter.recordException(exception)
                return null
            }
        }
    }

    // Attempt default initialization using the default options
    fun initialize(context: Context) {
        // Any configuration error is recorded. The SDK then never reports ready, and every
        // isSdkReady-gated call does nothing.
        try {
            val moduleConfigs = SFMCSdkModuleConfig.build {
                pushModuleConfig = buildMarketingConfig().build(context)
            }
            SFMCSdk.configure(
                context,
                moduleConfigs
            ) { initStatus ->
                when (initStatus.status) {
                    // Only status 1 replays the pending contact key. For any other status the key
                    // stays stored.
                    1 -> {
                        // Apply the user id stored while the SDK was not ready yet.
                        if (!pendingUserId.isNullOrBlank()) {
                            setContactKeyForUser(pendingUserId)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ErrorReporter.recordException(e)
        }
    }

    /*This is the listener for incoming push messages, and determines whether they're from SFMC */
    fun isMarketingCloudPush(message: RemoteMessage): Boolean {
        return PushMessageManager.isMarketingCloudPush(message)
    }

    fun handlePushMessage(message: RemoteMessage){
        MarketingCloudSdk.requestSdk { sdk ->
            sdk.pushMessageManager.handleMessage(message)
        }
    }

    /* Push token is created by the FCM service. */
    fun setPushToken(token: String) {
        // A token received before the SDK is ready is dropped, not kept for later.
        if (isSdkReady()) {
            MarketingCloudSdk.requestSdk { sdk ->
                sdk.marketingCloudConfig
                sdk.registrationManager.edit()
                sdk.pushMessageManager.setPushToken(token)
            }
        }
    }

    /**
     * When the SDK is ready, the key is set and the pending value cleared. A failure is recorded
     * and leaves the pending value as it was.
     */
    fun setContactKeyForUser(userId: String) {
        if (isSdkReady()) {
            MarketingCloudSdk.requestSdk { sdk ->
                try {
                    val registrationManager: RegistrationManager = sdk.registrationManager
                    registrationManager.edit().apply {
                        setContactKey(userId)
                        commit()
                    }
                    pendingUserId = ""
                } catch (e: Exception) {
                    ErrorReporter.recordException(e)
                }
            }
        } else if (userId.isNotBlank()) {
            //If the MC Sdk is not ready yet, store & set the user cont key pending. From the initialize success callback will call this method again to set it properly .
            pendingUserId = userId
        }
    }

    fun trackEvent(category: String, action: String, label: String) {
        if (isSdkReady()) {
        }
    }

    fun trackPageView(screen: String) {
        // Page views sent before the SDK is ready are dropped.
        if (isSdkReady()) {
        MarketingCloudSdk.requestSdk { sdk ->
            val analyticsManager: AnalyticsManager = sdk.analyticsManager
            analyticsManager.trackPageView(
                screen
            )
        }}
    }


    fun isSdkReady(): Boolean{ return MarketingCloudSdk.isReady() }

}
