/*
 * Holds process-wide state in a companion object: the application context, one lazily built
 * AuthPreferences and a cached WebView user agent. onCreate stores the context first, because
 * every other getter dereferences it. It then warms the user agent and the preferences so that
 * later reads are cheap.
 */
package com.galsalin.zoomnetwork

import android.app.Application
import android.content.Context
import android.util.Log
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ZoomNetStringUtils

open class ZoomNetworkApplication: Application() {

    companion object {

        private val TAG: String = ZoomNetworkApplication::class.java.simpleName

        /**
         * Null until onCreate runs, so reading context earlier throws a NullPointerException
         * through the !! below.
         */
        private var globalAppContext: Context? = null
        private var globalAuthPreferences: AuthPreferences? = null
        private var webUserAgent: String = ""
        /**
         * Matches single characters in the Unicode "other symbol" category, such as emoji, so they
         * can be removed from the user agent.
         */
        private val regex = Regex("[\\p{So}]")

        @get:JvmName("context")
        val context: Context
            get() = globalAppContext!!

        // Callers also read these three through their getter names
        fun getContext(): Context = context
        fun getAuthPreferences(): AuthPreferences = authPreferences
        fun getPreferenceValue(): Int? = preferenceValue

        val cleanUserAgent: String
            get() {
                // A blank cached value is fetched again on every read, so a blank result from the
                // WebView is retried.
                if (ZoomNetStringUtils.isBlank(webUserAgent)) {
                    webUserAgent = NetworkUtils.getWebViewUserAgent(context)
                    Log.i(TAG, "Got user Agent from  method")
                }
                return webUserAgent.replace(regex, "")
            }

        @get:JvmName("authPreferences")
        val authPreferences: AuthPreferences
            get() {

                // Built on first access and then reused, so all callers share one AuthPreferences.
                if(globalAuthPreferences == null) {
                    globalAuthPreferences = AuthPreferences(context)
                }
                return globalAuthPreferences!!
            }

        /**
         * This is not cached: each read asks AuthPreferences for the current user id.
         */
        @get:JvmName("preferenceValue")
        val preferenceValue: Int?
            get() = authPreferences.getUserId()
    }

    override fun onCreate() {
        super.onCreate()
        globalAppContext = applicationContext
        // The context has to be assigned before these two reads, because both getters go through
        // the context getter.
        context.let {
            cleanUserAgent
            authPreferences
        }
    }

}
