/*
 * Applies the app's colors to toolbar chrome: it tints menu icons, and it paints a toolbar and the
 * status bar with a configured color, or a resource color when none is configured. When that color
 * is dark, it also tints the navigation icon.
 */
package com.galsalin.zoomnetwork.util

import android.app.Activity
import android.graphics.Color
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.format.AppUtils
import app.format.ViewHelper
import app.resources3.ColorIds
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage

object StyleUtil {

    fun tintMenuIcon(item: MenuItem, color: Int) {
        // Items without an icon are left unchanged; the wrapped drawable is set back on the item
        // so the tint shows.
        val icon = item.icon ?: return
        val wrap = DrawableCompat.wrap(icon)
        DrawableCompat.setTint(wrap, color)
        item.icon = wrap
    }

    fun applyThemeColor(activity: Activity, toolbar: ViewGroup?) {
        if (toolbar == null) return

        var color = ContextCompat.getColor(activity, ColorIds.app_toolbar_color)
        val style = AppConfigStorage.appConfig?.style
        // A stored homeToolbarColor overrides the resource color, e.g. "#1A1A1A"; Color.parseColor
        // throws IllegalArgumentException for text it cannot parse.
        if (style?.homeToolbarColor != null) {
            color = Color.parseColor(style.homeToolbarColor)
        }

        toolbar.setBackgroundColor(color)
        ViewHelper.setStatusBarColor(activity, color)

        // Only dark colors change the icon tint, and only for an android.widget.Toolbar that has a
        // navigation icon; light colors leave the icon untouched.
        if (AppUtils.isDarkColor(color)) {
            if (toolbar is Toolbar) {
                toolbar.navigationIcon?.let { drawable ->
                    val wrap = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(
                        wrap,
                        ContextCompat.getColor(activity, ColorIds.app_toolbar_icon_color_dark)
                    )
                    toolbar.navigationIcon = wrap
                }
            }
        }
    }
}
