/*
 * Notification center screen with a tabbed view pager filled by NotificationPagerAdapter under a
 * toolbar styled from the app config. Its settings menu item opens NotificationSettings, and
 * finish slides this screen back out to the right.
 */
package com.galsalin.notifications.settings.view

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import analytics2.AnalyticsHelper
import app.format.ViewHelper
import app.format.isDarkColor
import app.notifications.NotificationPagerAdapter
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.notifications.R
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import kotlinx.android.synthetic.main.activity_notification_center.*

class NotificationSettingsActivity : BaseActivity() {

    override fun getScreenName(): String {
        return "notificaio"
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_notification_center)

        initActionBar(toolbar!!, R.string.empty)

        StyleUtil.applyThemeColor(this, toolbar)
        ViewHelper.tintToolbarChildren(this.toolbar, AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)

        toolbar!!.elevation = 0f

        val notificationPager = NotificationPagerAdapter(this, supportFragmentManager, 2)
        // The tab layout takes its tabs from the pager's adapter and stays in step with page
        // swipes.
        notification_center_viewpager.adapter = notificationPager
        notification_center_tablayout.setupWithViewPager(notification_center_viewpager)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.notification_settings, menu)

        // Falls back to the app toolbar colour when the config has none; a configured value goes
        // to Color.parseColor, which throws IllegalArgumentException on a malformed string.
        var color: Int = ContextCompat.getColor(this, R.color.app_toolbar_color)
        if (!AppConfigStorage.getAppConfig()?.style?.homeToolbarColor.isNullOrEmpty()) {
            color = Color.parseColor(AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)
        }

        // The dark-variant icon colour is used when isDarkColor reports the toolbar colour as
        // dark.
        var iconColor: Int = ContextCompat.getColor(this, R.color.app_toolbar_icon_color)
        if (isDarkColor(color)) {
            iconColor = ContextCompat.getColor(this, R.color.app_toolbar_icon_color_dark)
        }

        val item: MenuItem? = menu?.findItem(R.id.action_settings)
        if (item != null) {
            ViewHelper.tintMenuItemIcon(item, iconColor)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The settings item opens NotificationSettings, records the analytics event and consumes
        // the click; other items go to the base class.
        return if (item.itemId == R.id.action_settings) {
            NotificationSettings.start(this, null)
            AnalyticsHelper.trackEvent(this, "notificacoes",
             "editar-preferencias-de-notificacoes")
            true
        } else super.onOptionsItemSelected(item)
    }
}
