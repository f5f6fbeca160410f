/*
 * Base activity that reports each screen to analytics and sets up a shared toolbar look.
 * Subclasses give screenTitle, which becomes the tracked screen name. onStart and onStop mark the
 * screen's start and stop with AnalyticsTracker. initActionBar colors the status bar and toolbar,
 * installs the toolbar as the support action bar and swaps its title for a custom centered view.
 * The Up button it enables is handled in onOptionsItemSelected by finishing the activity.
 */
package com.galsalin.zoomandroid.base.activity

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.ViewIds
import com.galsalin.zoomandroid.util.ViewUtils
import com.galsalin.zoomandroid.util.AnalyticsTracker
import zoomkit.shared.analytics.screen.ScreenNamed as ScreenTrackable

/**
 * Base activity ingrained with analytics.
 */
abstract class BaseActivity : AppCompatActivity(), ScreenTrackable {

    /**
     * Read by the analytics tracker through the ScreenTrackable contract, and returns whatever the
     * subclass sets as screenTitle.
     */
    override fun getScreenName(): String = screenTitle

    abstract val screenTitle: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow enabled in initActionBar arrives as android.R.id.home. Finishing
            // returns to the previous screen rather than navigating to a parent.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * handles status bar color, toolbar and action bar title
     */
    fun initActionBar(toolbar: Toolbar, @StringRes titleRes: Int? = null) {
        //set colors
        val toolBarColor = ContextCompat.getColor(this, R.color.app_primary_color)
        val statusBarColor = ContextCompat.getColor(this, R.color.app_primary_status_color)
        ViewUtils.setStatusBarColor(this, statusBarColor)
        toolbar.setBackgroundColor(toolBarColor)

        //set toolbar
        setSupportActionBar(toolbar)

        //set a title for action bar
        val layoutInflater: LayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent because it is handed to the action bar as its custom view,
        // using the layout params below.
        val v: View = layoutInflater.inflate(R.layout.view_ab, null)
        // title here is the activity's own title. When it is null, the inflated text is left as it
        // is. Otherwise a missing titleRes blanks the text.
        if (title != null) {
            if (titleRes == null){
                v.findViewById<TextView>(ViewIds.toolbar_title).text = ""
            } else{
                v.findViewById<TextView>(ViewIds.toolbar_title).text = getString(titleRes)
            }
        }
        val layoutParams = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        // setSupportActionBar has run just above, so this is normally set.
        if(supportActionBar != null) {
            supportActionBar?.setCustomView(v, layoutParams)
            supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP or ActionBar.DISPLAY_SHOW_CUSTOM)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            // Hides the built-in title so that only the custom centered view shows text.
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
    }

    override fun onStart() {
        super.onStart()
        javaClass.simpleName
        // Paired with trackScreenStop in onStop, so each start/stop cycle is reported once.
        AnalyticsTracker.trackScreenStart(this, this)
    }

    override fun onStop() {
        super.onStop()
        AnalyticsTracker.trackScreenStop(this)
    }

}
