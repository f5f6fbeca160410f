/*
 * Sends the app's analytics data (screen views, events, custom dimensions, purchase leads, user
 * ids and registrations) to Google Analytics, Firebase, Marketing Cloud, AppsFlyer and the
 * Facebook logger from a single singleton. Most event calls pass through trackEventWithValue into
 * trackEventInternal, which drops null contexts and blank category or action, formats the category
 * from a string resource and sends one hit. Every send first calls getTracker, which also enables
 * Firebase analytics. Each call can show a local notification, but only on QA devices. Failures
 * inside the try blocks are swallowed, so a missing tracker drops the hit without an error.
 * startSession and endSession must be paired around an activity's visible time.
 */
package analytics2

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings

import androidx.core.app.NotificationCompat

import app.config2.BannerStringIds
import app.config2.DrawableResources
import abtest.AbTestNames
import tracking.TrackerId
import app.tracking.AppsFlyerTracker

import com.facebook.appevents.AppEventsLogger
import com.telvelor.androidappevents.AppEvents
import com.telvelor.androidappevents.EventData
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomtracker.analytics.model.TrackerLeadGADTO
import com.galsalin.zoomtracker.appsession.AppSessionUtil

import java.util.UUID

import kotlin.math.min
import kotlin.random.Random

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

/**
 * Stateless singleton; instance, Instance and getInstance() all return this same object, so Java
 * and Kotlin callers reach identical behaviour.
 */
object AnalyticsHelper {

    // Callers reach the object through instance as well
    @JvmField
    val instance: AnalyticsHelper = this

    /**
     * Short aliases for AppEvents groups and their enum companions, so screens can read them from
     * the helper instead of importing AppEvents.
     */
    val PROD = AppEvents.Prod
    val PRICEALERTAREA_CLASS = AppEvents.Prod.PriceAlertAreaEnum.Companion
    val PRICEHISTORYRANGEAREA_CLASS = AppEvents.Prod.PriceHistoryRangeAreaEnum.Companion
    /**
     * Not a separate value: PRICEALERTDEFAULTAREA is the same companion as PRICEALERTAREA_CLASS.
     */
    val PRICEALERTDEFAULTAREA = PRICEALERTAREA_CLASS
    val PRICEALERTOPTION_CLASS = AppEvents.Prod.PriceAlertOptionEnum.Companion
    val WEBARTICLE = AppEvents.WebArticle
    val WEBARTICLEOPTION_CLASS = AppEvents.WebArticle.SocialMediaOptionEnum.Companion
    val ACCOUNTOPTION_CLASS = AppEvents.Account.AccountOptionEnum.Companion
    val ABOUTOPTION_CLASS = AppEvents.Account.AboutOptionEnum.Companion
    val ACCOUNT = AppEvents.Account
    val NOTIFICATIONSTAB_CLASS = AppEvents.Notifications.Tab.Companion
    val NOTIFICATIONS = AppEvents.Notifications
    val PRODUCTCARDACTION_CLASS = AppEvents.Alert.ProductCardActionEnum.Companion
    val ALERT = AppEvents.Alert
    val FAVORITES = AppEvents.Favorites
    val SERP = AppEvents.Serp
    val MKPORDER = AppEvents.MkpOrders
    val HOME = AppEvents.Home
    /**
     * Plain strings, not AppEvents groups; returned by getHomeScreenName and getFeedScreenName.
     */
    val HOMEPAGENAME = "home"
    val HOMEPRODAREA_CLASS = AppEvents.Home.HomeProdArea.Companion
    val HOMEFEED = AppEvents.HomeFeed
    val HOMEFEEDNAME = "feed"
    val WALLET = AppEvents.Wallet
    val MARKETPLACE = AppEvents.Marketplace
    val SKU = AppEvents.Sku
    val WALLETTABAREA_CLASS = AppEvents.Wallet.WalletTabArea.Companion
    val ONBOARDING = AppEvents.Onboarding
    val ONBOARDING_NOTIFICATIONCLICK_CLASS = AppEvents.Onboarding.NotificationOptionClick.Companion
    val VERTICALNAVIGATIONTYPE_CLASS = AppEvents.Prod.VerticalNavigationTypeEnum.Companion
    val OFFERCARD = AppEvents.OfferCard
    val BANNERPAN = AppEvents.BannerPan
    val CASHOUTAREA_CLASS = AppEvents.Wallet.CashoutArea.Companion
    val WALLETBALANCE_CLASS = AppEvents.Wallet.Balance.Companion
    val VALUECHECK_CLASS = AppEvents.Wallet.Checked.Companion
    val SUMMARYBALANCE_CLASS = AppEvents.Wallet.SummaryBalance.Companion
    val WALLETACCOUNT_CLASS = AppEvents.Wallet.WalletAccount.Companion
    val FAVORITESAREA_CLASS = AppEvents.Favorites.AreaEnum.Companion
    val FAVORITESPAGETYPE_CLASS = AppEvents.Favorites.PageTypeEnum.Companion
    val FAVORITESOPTION_CLASS = AppEvents.Favorites.OptionEnum.Companion
    val BANNERPANOPTION_CLASS = AppEvents.BannerPan.OptionEnum.Companion
    val BANNERPANPAGETYPE_CLASS = AppEvents.BannerPan.PageTypeEnum.Companion
    val MARKETPLACEPAGETYPE_CLASS = AppEvents.Marketplace.PageTypeEnum.Companion
    val MARKETPLACEAREA_CLASS = AppEvents.Marketplace.AreaEnum.Companion
    val MARKETPLACEOPTION_CLASS = AppEvents.Marketplace.OptionEnum.Companion
    val MARKETPLACESTEP_CLASS = AppEvents.Marketplace.StepEnum.Companion
    val SKUAREA_CLASS = AppEvents.Sku.AreaEnum.Companion

    // The screens name the groups above in camel case, as properties or getters
    val wallet get() = WALLET
    /**
     * The property and the Companion-suffixed property return the same object; this pattern
     * repeats for several groups below.
     */
    val favoritesOption get() = FAVORITESOPTION_CLASS
    val favoritesOptionCompanion get() = FAVORITESOPTION_CLASS
    val favoritesPageType get() = FAVORITESPAGETYPE_CLASS
    val favoritesPageTypeCompanion get() = FAVORITESPAGETYPE_CLASS
    val favoritesArea get() = FAVORITESAREA_CLASS
    val favoritesAreaCompanion get() = FAVORITESAREA_CLASS
    /**
     * The JvmName is needed because the property's default JVM getter, getAccount, would clash
     * with the getAccount() function on the next line; the same applies to the other renamed
     * getters.
     */
    @get:JvmName("accountGroup") val account get() = ACCOUNT
    fun getAccount() = ACCOUNT
    val onboarding get() = ONBOARDING
    val notificationPermissionLabels get() = ONBOARDING_NOTIFICATIONCLICK_CLASS
    val bannerPanPageType get() = BANNERPANPAGETYPE_CLASS
    val bannerPanOption get() = BANNERPANOPTION_CLASS
    val aboutOptionCompanion get() = ABOUTOPTION_CLASS
    @get:JvmName("accountOptionGroup") val accountOptionCompanion get() = ACCOUNTOPTION_CLASS
    fun getAccountOptionCompanion() = ACCOUNTOPTION_CLASS
    @get:JvmName("bannerPanGroup") val bannerPan get() = BANNERPAN
    val bannerPanPageTypeCompanion get() = BANNERPANPAGETYPE_CLASS
    val bannerPanOptionCompanion get() = BANNERPANOPTION_CLASS
    val summaryBalanceCompanion get() = SUMMARYBALANCE_CLASS
    val priceHistoryRange get() = PRICEHISTORYRANGEAREA_CLASS
    val notificationsTabCompanion get() = NOTIFICATIONSTAB_CLASS
    val checkedCompanion get() = VALUECHECK_CLASS
    val productCardActionCompanion get() = PRODUCTCARDACTION_CLASS
    val notifications get() = NOTIFICATIONS
    val balanceCompanion get() = WALLETBALANCE_CLASS
    val walletTabArea get() = WALLETTABAREA_CLASS
    val walletAccountCompanion get() = WALLETACCOUNT_CLASS
    val homeProdAreaCompanion get() = HOMEPRODAREA_CLASS
    val defaultPriceAlertArea get() = PRICEALERTDEFAULTAREA
    val cashoutAreaCompanion get() = CASHOUTAREA_CLASS
    val skuAreaCompanion get() = SKUAREA_CLASS
    val sku get() = SKU
    @get:JvmName("prodGroup") val prod get() = PROD
    fun getProd() = PROD
    @get:JvmName("favoritesGroup") val favorites get() = FAVORITES
    fun getFavorites() = FAVORITES
    @get:JvmName("serpGroup") val serp get() = SERP
    fun getSerp() = SERP
    @get:JvmName("homeFeedGroup") val homeFeed get() = HOMEFEED
    fun getHomeFeed() = HOMEFEED
    @get:JvmName("homeGroup") val home get() = HOME
    fun getHome() = HOME
    @get:JvmName("mkpOrdersGroup") val mkpOrders get() = MKPORDER
    fun getMkpOrders() = MKPORDER
    fun getMarketplace() = MARKETPLACE
    fun getAlert() = ALERT
    fun getBannerPan() = BANNERPAN
    /**
     * prodEvents, getProdEvents and getEvent all return PROD.
     */
    fun prodEvents() = PROD
    fun getProdEvents() = PROD
    fun getEvent() = PROD
    fun verticalNavigationTypes() = VERTICALNAVIGATIONTYPE_CLASS
    fun getScreens() = MARKETPLACEPAGETYPE_CLASS
    fun getSteps() = MARKETPLACESTEP_CLASS
    fun getElements() = MARKETPLACEAREA_CLASS
    fun getActions() = MARKETPLACEOPTION_CLASS
    fun getEvents() = MARKETPLACE
    /**
     * Both names return the marketplace step companion, the same one getSteps returns.
     */
    fun getMarketplaceActionCompanion() = MARKETPLACESTEP_CLASS
    fun getDeliveryCompanion() = MARKETPLACESTEP_CLASS
    fun getHomeScreenName() = HOMEPAGENAME
    fun getFeedScreenName() = HOMEFEEDNAME
    fun getMarketplacePageTypeCompanion() = MARKETPLACEPAGETYPE_CLASS
    fun getMarketplaceAreaCompanion() = MARKETPLACEAREA_CLASS
    fun getMarketplaceOptionCompanion() = MARKETPLACEOPTION_CLASS
    fun getPriceAlertAreaCompanion() = PRICEALERTAREA_CLASS
    fun getPriceAlertOptionCompanion() = PRICEALERTOPTION_CLASS

    // Called in this form by the alert list
    fun resolveFlag(events: AppEvents, value: Boolean?): AppEvents.Boolean = events.toEventBoolean(value)

    /**
     * An A/B experiment's exposure ("would show" / "did show") as an event of its own category.
     */
    fun trackExperimentEvent(context: Context?, action: String?, label: String?) =
        trackEventWithLabel(context, "Experiment", action, label)

    // Other names the screens send the same kinds of hits under
    @JvmField
    val Instance: AnalyticsHelper = this

    /**
     * JvmStatic lets Java call AnalyticsHelper.getInstance() without going through INSTANCE.
     */
    @JvmStatic
    fun getInstance(): AnalyticsHelper = this

    /**
     * logEvent forwards the value; the other wrappers below send no value, and trackCategoryAction
     * also sends no label.
     */
    fun logEvent(context: Context?, cat: String?, action: String?, label: String?, value: Long?) =
        trackEventWithValue(context, cat, action, label, value)

    fun trackCategoryAction(context: Context?, cat: String?, action: String?) = trackEvent(context, cat, action)

    fun trackCategoryEvent(context: Context?, cat: String?, action: String?, label: String?) =
        trackEventWithLabel(context, cat, action, label)

    fun trackEventWithCategory(context: Context?, cat: String?, action: String?, label: String?) =
        trackEventWithLabel(context, cat, action, label)

    fun trackGaEvent(context: Context?, cat: String?, action: String?, label: String?) =
        trackEventWithLabel(context, cat, action, label)

    fun trackViewEvent(context: Context?, cat: String?, action: String?, label: String?) =
        trackEventWithLabel(context, cat, action, label)

    fun trackWConsistencyEventWithLabel(context: Context?, cat: String?, action: String?, label: String?) =
        trackEventWithLabel(context, cat, action, label)

    /**
     * A screen view; sent only when the context is an activity.
     */
    fun trackScreen(screenName: String?, context: Context?) {
        (context as? Activity)?.let { trackScreenView(screenName, it) }
    }

    /**
     * Each name becomes a notification channel id, title and ticker in showQaNotification, so
     * there are at most five QA channels.
     */
    internal enum class EventType {
        ScreenView, Event, CustomDimen, Lead, Origin
    }

    // Shows the tracked data as a local notification on devices listed in the QA_DEVICES remote config.
    private fun showQaNotification(eventType: EventType, message: String, context: Context) {

        // The device's ANDROID_ID is matched against the remote QA_DEVICES list; it is the same
        // lookup as isQaDevice, inlined.
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        // The remote value is parsed as a list of strings; a missing or unparsable entry gives
        // null.
        val list = RemoteConfig.getInstance()
            .getJsonObject("QA_DEVICES", mutableListOf<String>().javaClass)

        // Null lists and lists without this id both return here, so non-QA devices never build a
        // notification.
        if (list?.contains(androidId) != true) return

        // Channel id equals the event type name, so all hits of one type share a channel.
        val channel: String = eventType.name

        val mBuilder = NotificationCompat.Builder(context, channel)
            .setAutoCancel(true)
            .setSmallIcon(DrawableResources.ic_push_logo)
            .setColor(Color.WHITE)
            .setWhen(System.currentTimeMillis())
            .setContentTitle(eventType.name)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    message
                )
            )
            .setTicker(eventType.name)
            .setChannelId(eventType.name)

        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O; creating one with an existing id just updates it, so
        // calling this on every hit is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(eventType.name, "Channel human readable title", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // The range exceeds Int, and toInt keeps only the low 32 bits, so the id may be negative;
        // a fresh random id keeps each notification from replacing the previous one.
        val randomNumber = (0L..100000000000L).random(Random).toInt()
        notificationManager.notify(randomNumber, mBuilder.build())
    }

    /**
     * Builds the screen-view hit map, adding campaign parameters parsed from the deep link after
     * AppSessionUtil appends session parameters to it.
     */
    fun buildSessionParams(deepLinkUri: Uri?, activity: Activity): Map<String, String> {

        val session = HitBuilders.ScreenViewBuilder()
        // Without a deep link the hit has no campaign parameters.
        if (deepLinkUri == null) return session.build()
        // If appending or parsing throws, the catch drops the error and the hit still goes out,
        // just without campaign parameters.
        try {
            val url = AppSessionUtil.appendSessionParams(activity, deepLinkUri.toString())
            session.setCampaignParamsFromUrl(url)
        } catch (t: Throwable) {
        }
        return session.build()
    }

    /**
     * Every send path calls this, so Firebase analytics is enabled again on each hit; the result
     * is null if TrackerManager has no app tracker.
     */
    fun getTracker(context: Context): Tracker? {
        FirebaseEventLogger.enableAnalytics(context)
        return TrackerManager.getTracker(TrackerId.APP_TRACKER, context)
    }

    /**
     * A member extension, so inside this object it takes priority over the standard isBlank; it
     * accepts null and trims every char up to space, so null, "" and "\t " all count as blank.
     */
    fun String?.isBlank(): Boolean {
        return this == null || this.trim { it <= ' ' } == ""
    }

    /**
     * True only when the remote QA_DEVICES list exists and contains this device's ANDROID_ID.
     */
    fun isQaDevice(ac: Context): Boolean {
        val androidId = Settings.Secure.getString(
            ac.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val list = RemoteConfig.getInstance()
            .getJsonObject("QA_DEVICES", mutableListOf<String>().javaClass)
        return list != null && list.contains(androidId)
    }

    /**
     * Only true maps to yes; both false and null map to no.
     */
    fun AppEvents.toEventBoolean(value: Boolean?): AppEvents.Boolean =
        if (value == true) AppEvents.Boolean.yes else AppEvents.Boolean.no

    /**
     * The screen name comes from the provider, so every ScreenProvider activity reports the same
     * way.
     */
    fun trackGaActivity(gaActivity: ScreenProvider, activity: Activity) {
        trackScreenView(gaActivity.getScreen(), activity)
    }

    // The base activities call this on each resume or start, and endSession in onStop
    fun startSession(activity: Activity, provider: ScreenProvider) {
        // reportActivityStart must pair with reportActivityStop in endSession for Google Analytics
        // to measure the activity session.
        GoogleAnalytics.getInstance(activity).reportActivityStart(activity)
        trackGaActivity(provider, activity)
    }

    fun endSession(activity: Activity) {
        GoogleAnalytics.getInstance(activity).reportActivityStop(activity)
    }

    /**
     * Member extension that routes an EventData to Firebase only.
     */
    fun EventData.sendEvent(ctx: Context) {
        FirebaseEventLogger.logEvent(ctx, this)
    }

    // The screens also send an event through the helper, with the context second
    @JvmName("sendEventData")
    fun sendEvent(event: EventData, context: Context?) {
        // A null context silently skips the event.
        context?.let { event.sendEvent(it) }
    }

    /**
     * Sends a hit that has only the custom dimension set, with no category or action, and sets the
     * same value in Firebase.
     */
    fun trackCustomDimension(
        activity: Context,
        index: AbTestNames,
        customDimenValue: String
    ) {
        try {
            val tracker = getTracker(activity)
            val event = HitBuilders.EventBuilder()
                .setCustomDimension(index.id, customDimenValue)

            // The QA notification and the Firebase value are set before the GA send, so they still
            // happen when the tracker is null.
            showQaNotification(
                EventType.CustomDimen,
                "CustomDimen index= ${index.id}\nValue= $customDimenValue",
                activity
            )
            FirebaseEventLogger.setCustomDimension(activity, index, customDimenValue)
            // With a null tracker this throws NullPointerException, which the catch swallows, so
            // the GA hit is lost.
            tracker!!.send(event.build())
        } catch (e: Exception) {

        }
    }

    /**
     * trackEvent, trackEventWithLabel and trackEventWithValue all reach trackEventInternal with
     * sendImmediatly false.
     */
    fun trackEvent(context: Context?, cat: String?, action: String?) {
        trackEventWithValue(context, cat, action, null, null)
    }

    fun trackEventWithLabel(
        context: Context?, cat: String?, action: String?,
        label: String?
    ) {
        trackEventWithValue(context, cat, action, label, null)
    }

    fun trackEventWithValue(
        context: Context?, cat: String?,
        action: String?, label: String?, intValue: Long?
    ) {
        trackEventInternal(context, cat, action, label, intValue, false)
    }

    /**
     * Differs from trackEventWithValue only by passing sendImmediatly as true; label and value
     * default to null.
     */
    fun trackEventImmediate(
        context: Context?,
        cat: String?,
        action: String?,
        label: String? = null,
        intValue: Long? = null
    ) {
        trackEventInternal(context, cat, action, label, intValue, true)
    }

    /**
     * Core event path; the sendImmediatly flag is received but this body does not read it.
     */
    private fun trackEventInternal(
        context: Context?, cat: String?,
        action: String?, label: String?, intValue: Long?, sendImmediatly: Boolean
    ) {
        // A null context returns before any destination is touched.
        if (context == null) return
        try {
            // Both category and action must be non-blank by the member isBlank; otherwise nothing
            // is sent, not even the QA notification.
            if (!cat.isBlank() && !action.isBlank()) {
                // The raw category is inserted as a format argument into the ga_category string
                // resource, and that formatted text is what every destination receives.
                val category = context.getString(
                    BannerStringIds.ga_category,
                    cat
                )
                showQaNotification(
                    EventType.Event,
                    "Category= $category \nAction= $action \nLabel= $label Value= $intValue",
                    context
                )

                val tracker = getTracker(context)

                val eventBuilder = HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action ?: "")
                    .setLabel(label ?: "")
                // The value field is set only when given, so callers passing null send an event
                // with no value.
                if (intValue != null) eventBuilder.setValue(intValue)

                // action!! cannot fail here because the blank check rejected null; Marketing Cloud
                // is called before the GA send, so it still gets the event if the tracker is null.
                MarketingCloudManager.trackEvent(category, action!!, label ?: "")
                tracker!!.send(eventBuilder.build())

            }
        } catch (e: Exception) {

        }
    }

    /**
     * Unlike trackEventInternal there is no blank check or QA notification; the cast is needed
     * because setCustomDimension returns the generic builder type.
     */
    fun trackEventWithIndex(
        activity: Context, cat: String, action: String, label: String,
        intValue: Long?, index: AbTestNames, customDimenValue: String
    ) {
        try {
            val category = activity.getString(
                BannerStringIds.ga_category,
                cat
            )
            val tracker = getTracker(activity)
            val eventBuilder = HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setCustomDimension(index.id, customDimenValue) as HitBuilders.EventBuilder
            MarketingCloudManager.trackEvent(category, action, label)
            // The value is applied after the Marketing Cloud call, which never receives it anyway.
            if (intValue != null) eventBuilder.setValue(intValue)

            FirebaseEventLogger.setCustomDimension(activity, index, customDimenValue)
            tracker!!.send(eventBuilder.build())
        } catch (e: Exception) {

        }
    }

    /**
     * Sends a purchase as a GA transaction plus one item, then logs it to Firebase; a null product
     * or product url throws before the try block, so the exception reaches the caller.
     */
    fun trackLead(
        context: Context, amount: Double, product: TrackerLeadGADTO?, categoryName: String,
        userId: Int, origin: String?, isMkp: Boolean, dealPrice: Double?
    ) {
        // Users without a positive id get a random UUID, so their lead ids never repeat.
        val userKey = if (userId > 0) "" + userId else UUID.randomUUID().toString()
        // Example: userId 42 gives "42|<millis>|<url hash>"; after this line product is known to
        // be non-null, which allows the plain product accesses below.
        val productUid = "$userKey|${System.currentTimeMillis()}|${product?.url!!.hashCode()}"
        // A non-empty origin replaces the generated id as the transaction id.
        val transactionId = if (origin.isNullOrEmpty()) productUid else origin
        val storeName = product.storeName
        val name = product.name
        val tracker = getTracker(context)
        // Both GA hits share the transaction id so they join as one transaction; the store name
        // serves as affiliation and item sku, and the currency is fixed to BRL.
        if (tracker != null) {
            tracker.send(
                HitBuilders.TransactionBuilder()
                    .setTransactionId(transactionId)
                    .setAffiliation(storeName ?: "")
                    .setRevenue(amount)
                    .setTax(0.0)
                    .setShipping(0.0)
                    .setCurrencyCode("BRL")
                    .build()
            )

            tracker.send(
                HitBuilders.ItemBuilder()
                    .setTransactionId(transactionId)
                    .setName(name ?: "")
                    .setSku(storeName ?: "")
                    .setCategory(categoryName)
                    .setPrice(amount)
                    .setQuantity(1L)
                    .setCurrencyCode("BRL")
                    .build()
            )

            // The QA notification is shown only when the GA tracker exists.
            showQaNotification(EventType.Lead, "Lead = : $amount", context)

        }
        // The Firebase purchase is logged even when the GA tracker is null.
        try {
            // Caps the name at 50 chars: an 80-char name is cut to its first 50, while a null name
            // keeps count at 0 and passes null.
            val count = if (name.isNullOrEmpty()) 0 else min(50, name.length)
            FirebaseEventLogger.logPurchase(
                context,
                amount,
                transactionId,
                name?.substring(0, count),
                storeName,
                1L,
                "BRL",
                categoryName,
                0.0,
                0.0,
                userId,
                product.prodId,
                product.offerId,
                isMkp,
                dealPrice
            )
            // dealPrice.toLong() truncates, so 19.99 is sent as event value 19.
            if (dealPrice != null) {
                trackEventWithValue(
                    context,
                    "rpl_secondary",
                    "register_lead_new-conversion",
                    "success_transaction",
                    dealPrice.toLong()
                )
            }
        } catch (e: Exception) {

        }
    }

    /**
     * trackUserId runs for every registration, new user or not, before the Facebook check.
     */
    fun trackRegistration(context: Context, userId: Int, email: String?, isNewUser: Boolean) {
        trackUserId(context, userId)
        // The Facebook registration event fires only for new users that have a non-empty
        // e-mail.
        if (isNewUser && email.isNullOrEmpty() == false) {
            val logger = AppEventsLogger.newLogger(context)
            val params = Bundle()
            params.putString("fb_content_type", "completed_registration")
            // For userId 42 the content becomes [{"id": "42"}].
            params.putString("fb_content", "[{\"id\": \"${userId}\"}]")
            logger.logEvent("fb_mobile_complete_registration", params)
        }
    }

    /**
     * Sends a screen view to QA notification, Marketing Cloud, Firebase and AppsFlyer, and to GA
     * only when a tracker exists; any exception stops the remaining destinations.
     */
    fun trackScreenView(screen: String?, activity: Activity) {
        try {

            // screen!! below cannot fail because blank covers null.
            if (!screen.isBlank()) {
                showQaNotification(EventType.ScreenView, screen.toString(), activity)

                MarketingCloudManager.trackPageView(screen!!)
                FirebaseEventLogger.logScreenView(activity, screen)

                AppsFlyerTracker.trackScreen(activity, screen)

                val tracker = getTracker(activity)
                if (tracker != null) {
                    // The intent is marked once the extra is tracked, so later screen views for
                    // this activity do not repeat the deep-link event.
                    val deepLinkUri = if (activity.intent.getBooleanExtra("DeepLinkUriTracked", false)) null
                        else activity.intent.getParcelableExtra<Uri>("DeepLinkUri")
                    deepLinkUri?.let { activity.intent.putExtra("DeepLinkUriTracked", true) }
                    tracker.setScreenName(screen)
                    // The screen name is set on the tracker before the send, so the hit carries
                    // it; the built map includes campaign parameters only when a new deep link was
                    // found.
                    tracker.send(buildSessionParams(deepLinkUri, activity))
                    // The extra event uses a category built from the screen name, e.g.
                    // "Interact-home", with the deep link as label.
                    deepLinkUri?.let { trackEventWithValue(activity, "Interact-$screen", "open-deep-link", it.toString(), null) }
                }

            }

        } catch (e: Exception) {

        }
    }

    /**
     * Ids of zero or below are ignored, so anonymous users are never sent.
     */
    fun trackUserId(context: Context, userId: Int) {
        if (userId <= 0) return

        FirebaseEventLogger.setUserId(context, userId)
        MarketingCloudManager.setContactKeyForUser(userId.toString())
        AppsFlyerTracker.setCustomerUserId(userId.toString(), context)
        // This goes through trackCustomDimension, which also sends a GA hit carrying only this
        // dimension.
        trackCustomDimension(context, AbTestNames.USER_ID, userId.toString())
    }

}
