/*
 * Base activity that shows a single fragment from createFragment inside the activity_base_fragment
 * container. It brackets an analytics session with onStart and onStop in the same way as
 * BaseActivity, and sends up-arrow taps to onClickBack. setupToolbar styles the toolbar from this
 * layout, makes it the support action bar and then sets the title.
 */
package com.galsalin.base.presentation.activity

import android.os.Bundle
import android.view.MenuItem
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
import resources3.LayoutIds

abstract class BaseFragmentActivity : AppCompatActivity(), ScreenProvider {

    /**
     * Unlike in BaseActivity, the screen name may be null here.
     */
    abstract fun getScreenName(): String?

    override fun getScreen(): String? {
        return getScreenName()
    }

    abstract fun createFragment(): BaseLoadingFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before createFragment runs, so toolbar lookups made inside it can find
        // their views.
        setContentView(LayoutIds.activity_base_fragment)

        // createFragment runs on every onCreate (subclasses set up their toolbar in it), but the
        // fragment is added only on the first; on recreation the fragment manager restores it.
        val fragment = createFragment()
        if (savedInstanceState == null) {
            // replace clears the container before adding the new fragment. The commit runs
            // asynchronously, not during onCreate.
            supportFragmentManager
                .beginTransaction()
                .replace(IdRes.activity_base_fragment, fragment)
                .commit()
        }
    }

    /**
     * Looked up on each access, and not open, unlike the one in BaseActivity.
     */
    val toolbar: Toolbar?
        get() = findViewById(IdRes.activity_base_toolbar)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onClickBack()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    open fun onClickBack() {
        finish()
    }

    override fun onStart() {
        super.onStart()
        AnalyticsHelper.startSession(this, this)
    }

    override fun onStop() {
        super.onStop()
        AnalyticsHelper.endSession(this)
    }

    /**
     * Needs the content view from onCreate, because it looks up the toolbar by id three separate
     * times.
     */
    fun setupToolbar(title: Int) {
        val colorRes = ColorIds.app_toolbar_color
        val color = ContextCompat.getColor(this, colorRes)
        ViewHelper.setStatusBarColor(this, color)
        findViewById<Toolbar>(IdRes.activity_base_toolbar).setBackgroundColor(color)
        findViewById<Toolbar>(IdRes.activity_base_toolbar).setNavigationIcon(DrawableRes.ic_arrow_toolbar)

        // The toolbar becomes the support action bar before setTitle, which otherwise would do
        // nothing.
        setSupportActionBar(findViewById(IdRes.activity_base_toolbar))
        setTitle(title)
    }

    /**
     * Same behavior as in BaseActivity: without a support action bar nothing happens, and super is
     * not called.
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
}
