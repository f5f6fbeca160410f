/*
 * Hosts the notification center screen: a toolbar themed from the stored app config, a view pager
 * with tabs filled by NotificationPagerAdapter, and a settings action. onCreate builds and styles
 * the toolbar and pager. onCreateOptionsMenu tints the settings icon so it contrasts with the
 * toolbar color. Tapping the icon opens notification settings and logs an event, and closing the
 * screen plays a slide transition.
 */
package com.galsalin.notifications.presentation.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import analytics2.AnalyticsHelper
import app.deeplink.NotificationAnimations
import app.deeplink.NotificationLayouts
import app.deeplink.NotificationMenus
import app.deeplink.NotificationStrings
import notificationres.ViewIds
import app.format.AppUtils
import app.format.ViewHelper
import app.notifications.NotificationPagerAdapter
import app.resources3.ColorIds
import com.google.android.material.tabs.TabLayout
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.notifications.settings.view.NotificationSettings
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

class NotificationCenterActivity : BaseActivity() {
    override fun finish() {
        super.finish()
        // The transition is set right after super.finish so it applies to this screen's exit
        // animation.
        this.overridePendingTransition(NotificationAnimations.slide_in_left_200,
                NotificationAnimations.slide_out_right)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(NotificationLayouts.activity_notification_center)
        // Init Toolbar
        initActionBar(findViewById(ViewIds.toolbar), NotificationStrings.empty)
        // Applies the theme color, then tints the toolbar's children with the configured toolbar
        // color, which may be null. Elevation is set to zero to remove the toolbar's shadow.
        StyleUtil.applyThemeColor(this, findViewById(ViewIds.toolbar))
        ViewHelper.tintToolbarChildren(findViewById<Toolbar>(ViewIds.toolbar),
                AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)
        findViewById<Toolbar>(ViewIds.toolbar).elevation = 0f

        val adapter = NotificationPagerAdapter(this, supportFragmentManager, 2)
        findViewById<ViewPager>(ViewIds.notification_center_viewpager).adapter = adapter

        // The adapter must be set before this call, because setupWithViewPager builds the tabs
        // from the pager's adapter.
        findViewById<TabLayout>(ViewIds.notification_center_tablayout).setupWithViewPager(
                findViewById(ViewIds.notification_center_viewpager)
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(NotificationMenus.notification_settings, menu)
        // Starts from the resource toolbar color and switches to the configured hex only when it
        // is non-empty. Color.parseColor throws IllegalArgumentException on a malformed string.
        var colorInt = ContextCompat.getColor(this, ColorIds.app_toolbar_color)
        AppConfigStorage.getAppConfig()?.style?.homeToolbarColor?.let { colorHex ->
            if (colorHex.isNotEmpty()) {
                colorInt = Color.parseColor(colorHex)
            }
        }
        var iconColor = ContextCompat.getColor(this, ColorIds.app_toolbar_icon_color)
        // A dark toolbar background switches the icon to the dark-variant color, keeping it
        // visible.
        if (AppUtils.isDarkColor(colorInt)) {
            iconColor = ContextCompat.getColor(this, ColorIds.app_toolbar_icon_color_dark)
        }
        menu?.findItem(ViewIds.action_settings)?.let {
            ViewHelper.tintMenuItemIcon(it, iconColor)
        }
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds.action_settings -> {
                // Opens the settings screen and logs the preferences event. Other item ids fall
                // through to the base class.
                NotificationSettings.start(this, null)
                AnalyticsHelper.trackEvent(this, "notificacoes", "editar-preferencias-de-notificacoes")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reports a fixed screen name.
     */
    override fun getScreenName(): String {
        AnalyticsHelper.getInstance()
        return "notifications"
    }
}
