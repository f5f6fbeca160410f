/*
 * Base activity for screens that report to analytics. Subclasses supply a screen name, and
 * optionally a category and action that the click and page-view events build on. An analytics
 * session opens in onStart and closes in onStop. initActionBar installs the toolbar as the support
 * action bar and then calls setTitle, which turns on the up arrow. Taps on that arrow go to
 * onClickBack, which finishes the activity by default.
 */
package com.galsalin.base.presentation.activity

import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import analytics2.AnalyticsHelper
import analytics2.ScreenProvider
import app.format.ViewHelper
import app.resources3.ColorIds
import app.resources3.DrawableRes
import app.resources3.IdRes

abstract class BaseActivity : AppCompatActivity(), ScreenProvider {

    /**
     * Returned through getScreen, which AnalyticsHelper.startSession receives because this
     * activity is passed as the ScreenProvider.
     */
    abstract fun getScreenName(): String
    /**
     * Both default to null, so sendClickButtonEvent and sendViewPageEvent throw unless a subclass
     * overrides both with non-blank values.
     */
    open fun getCategory(): String? = null
    open fun getAction(): String? = null

    override fun getScreen(): String {
        return getScreenName()
    }

    /**
     * Looked up again on every access, and null if the layout has no view with this id.
     */
    open val toolbar: Toolbar?
        get() = findViewById(IdRes.activity_base_toolbar)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This is the up arrow that setTitle turns on.
        if (item.itemId == android.R.id.home) {
            onClickBack()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    open fun onClickBack() {
        finish()
    }

    /**
     * The session starts in onStart and ends in onStop.
     */
    override fun onStart() {
        super.onStart()
        AnalyticsHelper.startSession(this, this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        AnalyticsHelper.endSession(this)
    }

    /**
     * Does nothing before a support action bar is set, and super is not called, so the activity's
     * own title is left unchanged too.
     */
    override fun setTitle(titleId: Int) {
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(titleId)
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_CUSTOM)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            actionBar.setDisplayShowTitleEnabled(true)
        }
    }

    fun sendClickButtonEvent(view: View?, labelName: String? = null) {
        validateTracking()

        // Example: with labelName null and a TextView showing "Buy", the label is "Buy". A view
        // that is not a TextView gives an empty label.
        val label = if(labelName.isNullOrBlank()) {
            if (view is TextView) {
                view.text.toString()
            } else {
                ""
            }
        }else labelName

        // Example: if getAction returns "checkout", the event action is "checkout_click_button".
        AnalyticsHelper.trackEventWithLabel(this@BaseActivity, getCategory(), "${getAction()}_click_button", label)
    }

    // Tracking events need both a category and an action
    private fun validateTracking() {
        // A null or blank value both throw, so the send method that called this fails before
        // anything is tracked.
        getCategory()?.let {
            if (it.isBlank()) {
                throw IllegalArgumentException("Missing Category")
            }
        } ?: throw IllegalArgumentException("Missing Category")
        getAction()?.let {
            if (it.isBlank()) {
                throw IllegalArgumentException("Missing Action")
            }
        } ?: throw IllegalArgumentException("Missing Action")
    }

    fun sendViewPageEvent() {
        validateTracking()
        // If getAction returns "checkout", this sends "checkout_view_page", always with the label
        // "view_page".
        AnalyticsHelper.trackEventWithLabel(this@BaseActivity, getCategory(), "${getAction()}_view_page", "view_page")
    }

    fun initActionBar(toolbar: Toolbar, title: Int) {
        // The status bar and the toolbar get the same color.
        val colorRes = ColorIds.app_toolbar_color
        val color = ContextCompat.getColor(this, colorRes)
        ViewHelper.setStatusBarColor(this, color)
        toolbar.setBackgroundColor(color)
        toolbar.setNavigationIcon(DrawableRes.ic_arrow_toolbar)
        toolbar.navigationContentDescription = "Voltar"

        // Must come before setTitle, because setTitle does nothing until a support action bar
        // exists.
        setSupportActionBar(toolbar)
        setTitle(title)
    }
}
