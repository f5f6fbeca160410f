/*
 * Hosts NotificationSettingsFragment below a toolbar that is titled, themed and tinted from the
 * app config, and is opened through start with a slide in from the right.
 */
package com.galsalin.notifications.settings.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.format.ViewHelper
import loading.NotificationSettingsFragment
import com.galsalin.base.presentation.activity.BaseFragmentActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.notifications.R
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

class NotificationSettings : BaseFragmentActivity() {

    companion object {
        /**
         * overridePendingTransition is called right after startActivity so that the slide applies
         * to this launch.
         */
        fun start(activity: Activity, bundle: Bundle?) {
            val intent = Intent(activity, NotificationSettings::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(
                    R.anim.slide_in_right, R.anim.slide_out_left)
        }
    }

    /**
     * Styles the toolbar before returning the fragment, passing the app config's home toolbar
     * colour, or null when there is none, to the tint helper.
     */
    override fun createFragment(): BaseLoadingFragment {
        setupToolbar(R.string.notifications_view_title)
        StyleUtil.applyThemeColor(this, toolbar)
        ViewHelper.tintToolbarChildren(toolbar, AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)
        return NotificationSettingsFragment()
    }

    override fun getScreenName(): String {
        return "notification-settings"
    }
}
