/*
 * Hosts the login-intercept fragment in an activity with an empty-titled toolbar. The toolbar is
 * colored from the theme and from the stored app config. Callers open it through Launcher.start,
 * which puts the chosen AccountSection into the intent under extraKey. createFragment supplies the
 * fragment the activity shows.
 */
package com.galsalin.settings.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import account.model.AccountSection
import account.model.LoginInterceptFragment
import app.format.ViewHelper
import app.ids7.StringRes
import com.galsalin.base.presentation.activity.BaseFragmentActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

class SettingsLoginIntercept : BaseFragmentActivity() {

    companion object Launcher {
        private val styleKey = "settings.intercept.login.style"

        fun start(context: Context, style: AccountSection) {
            val intent = Intent(context, SettingsLoginIntercept::class.java)
            intent.putExtra(extraKey, style)
            context.startActivity(intent)
        }

        /**
         * Exposes the private styleKey, so code reading the extra uses the same key that start
         * writes with.
         */
        val extraKey get() = styleKey
    }


    override fun getScreenName(): String = "LoginIntercept"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar has to be set up before the two tinting calls below, which use it.
        setupToolbar(StringRes.empty)


        StyleUtil.applyThemeColor(this, toolbar)

        // The color passed is null when there is no stored config, no style or no
        // homeToolbarColor.
        ViewHelper.tintToolbarChildren(
            toolbar,
            AppConfigStorage.getAppConfig()?.style?.homeToolbarColor
        )
    }

    override fun createFragment(): BaseLoadingFragment = LoginInterceptFragment()
}
