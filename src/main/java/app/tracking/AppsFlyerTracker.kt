package app.tracking

import android.app.Activity
import android.app.Application
import android.content.Context
import app.leads.LeadData
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomabtest.mgm.OneLinkParams
import trackingdto.TrackerPurchaseMkpDto

/**
 * The app's AppsFlyer tracker: hands the customer user id, the uninstall token and screen views on
 * to the AppsFlyer SDK, and keeps the last id and token it was given.
 */
object AppsFlyerTracker {
    // Java callers reach the object through instance as well
    @JvmField
    val instance: AppsFlyerTracker = this

    var customerUserId: String? = null
        private set
    var uninstallToken: String? = null
        private set

    /** Called once the session has started, with this install's AppsFlyer id. */
    fun interface AppOpenListener {
        fun onAppOpen(context: Context, appsFlyerId: String?)
    }

    /** The SDK's dev key is not part of the source; the SDK stand-in takes any. */
    private const val DEV_KEY = ""

    fun getAppsFlyer(): AppsFlyerLib = AppsFlyerLib.getInstance()

    /**
     * Starts the AppsFlyer session for the application: conversion data goes to the listener, and
     * the app-open listener is told once the session is started.
     */
    fun startSession(application: Application, onAppOpen: AppOpenListener, listener: AppsFlyerConversionListener) {
        val appsFlyer = getAppsFlyer()
        appsFlyer.init(DEV_KEY, listener, application)
        appsFlyer.start(application)
        onAppOpen.onAppOpen(application, appsFlyer.getAppsFlyerUID(application))
    }

    fun trackScreen(activity: Activity, screen: String) {
        AppsFlyerLib.getInstance().logEvent(activity, "af_content_view", mapOf<String, Any>("af_content" to screen))
    }

    /** A product seen on its page: the product, its category, the user and the best price, in BRL. */
    fun trackProductView(context: Context, event: ProductTrackingEvent, productId: Int?, categoryId: Int,
                         userId: Int, price: Double?) {
        val values = mutableMapOf<String, Any>("af_content_id" to productId.toString(), "af_content_type" to categoryId.toString(),
            "af_currency" to "BRL", "user_id" to userId.toString())
        price?.let { values["af_price"] = it }
        AppsFlyerLib.getInstance().logEvent(context, event.eventName, values)
    }

    /** A notification opened from the inbox, named by its push type. */
    fun trackNotificationOpen(context: Context, name: String) {
        AppsFlyerLib.getInstance().logEvent(context, "af_opened_from_push_notification", mapOf<String, Any>("af_content" to name))
    }

    /**
     * A visit sent to a partner store, as an AppsFlyer purchase of the lead's value in BRL
     * (marketplace leads flagged by isMkp; dealPrice, when known, goes along).
     */
    fun trackLead(context: Context, leadValue: Double, leadData: LeadData, categoryName: String?,
                  userId: Int, isMkp: Boolean, dealPrice: Double?) {
        val values = mutableMapOf<String, Any>(
            "af_revenue" to leadValue,
            "af_currency" to "BRL",
            "af_content_id" to leadData.offerId.toString(),
            "af_content_type" to (categoryName ?: ""),
            "af_description" to (leadData.storeName ?: ""),
            "user_id" to userId.toString(),
            "mkp" to isMkp
        )
        leadData.name?.let { values["af_content"] = it }
        dealPrice?.let { values["af_price"] = it }
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", values)
    }

    /** An order placed in the in-app checkout, as an AppsFlyer purchase of the offer's price in BRL. */
    fun trackPurchaseMkp(context: Context, purchase: TrackerPurchaseMkpDto) {
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", mapOf<String, Any>(
            "af_revenue" to purchase.offerPrice, "af_currency" to "BRL",
            "af_content_id" to purchase.offerId.toString(), "mkp" to true))
    }

    /**
     * The user's invite link (referral): an AppsFlyer OneLink on the template, campaign, channel
     * and parameters of the ONE_LINK_PARAMS remote config, naming the user as referrer. The link
     * goes to onLink, an SDK error to onError; without a context nothing happens. The name is
     * not put in the link.
     */
    fun generateInviteLink(context: Context?, name: String?, userId: Int, referrerName: String?,
                           onLink: ((String?) -> Unit)?, onError: ((String?) -> Unit)?) {
        if (context == null) return
        val params = RemoteConfig.getInstance().getJsonObject("ONE_LINK_PARAMS", OneLinkParams::class.java)
        params?.oneLinkId?.let { AppsFlyerLib.getInstance().setAppInviteOneLink(it) }
        ShareInviteHelper.generateInviteUrl(context)
            .setChannel(params?.channel)
            .setCampaign(params?.campaign)
            .setReferrerCustomerId(userId.toString())
            .setReferrerName(referrerName)
            .addParameters(params?.params)
            .generateLink(context, object : LinkGenerator.ResponseListener {
                override fun onResponse(link: String?) { onLink?.invoke(link) }
                override fun onResponseError(error: String?) { onError?.invoke(error) }
            })
    }

    fun setCustomerUserId(userId: String, context: Context) {
        customerUserId = userId
        AppsFlyerLib.getInstance().setCustomerUserId(userId)
    }

    fun updateUninstallToken(context: Context, token: String?) {
        uninstallToken = token
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token)
    }
}
