/*
 * Shows the settings header in one of two states: a greeting with the user's email, or a login
 * prompt. It acts as the view side of a user-name presenter. During init the layout is inflated
 * and the presenter is asked to load the user. showUser and showLoggedOut implement the view
 * interface and switch which of the two sections is visible. refresh repeats the load.
 */
package com.galsalin.settings.hero

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.access.PaymentBrand
import app.ids7.LayoutRes
import app.ids7.StringRes
import app.ids7.ViewIds
import app.profile.name.UserNameController
import app.profile.name.UserNamePresenter
import app.profile.name.UserNameView
import app.ui.getSourceScreen
import app.ui.setSourceScreen
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomatoms.atoms.icons.login.LoginIcon

class SettingsHero(
    context: Context,
    attributeSet: AttributeSet?
) : CustomView(
    context,
    attributeSet
), UserNameView {

    /**
     * Declared above the init block, so Kotlin initializes it first and initView can call it.
     */
    private val presenter: UserNamePresenter = UserNameController(this)

    init {
        initView()
    }

    private fun initView() {
        addView(View.inflate(context, LayoutRes.settings_hero, null))
        val loginButton = findViewById<LoginIcon>(ViewIds.settings_login_btn)
        // The login button gets the same source screen as this hero view.
        loginButton.setSourceScreen(getSourceScreen())
        presenter.loadUserName()
    }

    override fun showUser(email: String, name: String) {
        findViewById<View>(ViewIds.settings_hero_need_login).visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.settings_hero_logged).visibility = View.VISIBLE

        // The hello_x string is formatted with the name as its argument.
        findViewById<AppCompatTextView>(ViewIds.settings_hero_title)
            .setText(resources.getString(StringRes.hello_x, name))
        findViewById<AppCompatTextView>(ViewIds.settings_hero_subtitle)
            .setText(email)
    }

    override fun showLoggedOut() {
        findViewById<View>(ViewIds.settings_hero_need_login).visibility = View.VISIBLE
        findViewById<LinearLayout>(ViewIds.settings_hero_logged).visibility = View.GONE
        // The login button's style is set only in the logged-out state, and showUser leaves it as
        // it was.
        val loginButton = findViewById<LoginIcon>(ViewIds.settings_login_btn)
        loginButton.setStyle(PaymentBrand.SETTINGS)
    }

    fun refresh() {
        presenter.loadUserName()
    }
}
