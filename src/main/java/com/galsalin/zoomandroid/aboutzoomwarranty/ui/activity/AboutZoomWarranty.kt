/*
 * Shows the warranty info screen. onCreate loads the layout and asks ReviewPromptManager to show
 * its prompt. onStart sets up and tints the toolbar. onResume checks login state each time the
 * screen comes back to the front, so a user returning from the login modal sees the personal
 * title. Each close plays a slide-out animation.
 */
package com.galsalin.zoomandroid.aboutzoomwarranty.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.format.ViewHelper
import com.telvelor.login.ModalLoginActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.StyleUtil
import kotlinx.android.synthetic.main.activity_about_zoom_warranty.*
import reviewprompt.ReviewPromptManager

class AboutZoomWarranty : BaseActivity(), View.OnClickListener {

    /**
     * Overriding finish gives every close that goes through it, onClick included, the same exit
     * slide.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(
            R.anim.slide_in_left_200,
            R.anim.slide_out_right
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_zoom_warranty)
        ReviewPromptManager.getInstance(this).showPrompt()
    }

    override fun onResume() {
        super.onResume()

        val authPreferences = AuthPreferences(this)

        // A new AuthPreferences is read on each resume, so login state is always current.
        if (authPreferences.isLoggedIn) {
            zoom_warranty_title.text =
                getString(R.string.x_zoom_warranty_is_active, authPreferences.name)
            zoom_warranty_enter_zoom.visibility = View.GONE
        } else {
            // The listener is only set while logged out, and the button stays visible.
            zoom_warranty_enter_zoom.setOnClickListener { view -> openLoginModal(this, view) }
        }
    }

    override fun onClick(v: View) {
        finish()
    }

    override fun onStart() {
        super.onStart()
        // The !! throws if the layout has no toolbar.
        initActionBar(toolbar!!, R.string.navdrawer_menu_about_app)
        StyleUtil.applyThemeColor(this, toolbar)
        ViewHelper.tintToolbarChildren(toolbar,
            AppConfigStorage.appConfig?.style?.homeToolbarColor)
    }

    override fun getScreenName(): String {
        return "AboutZoomWarranty"
    }

    private fun openLoginModal(activity: AboutZoomWarranty, view: View) {
        // The login activity only opens when no fragment with this tag is present, and the screen
        // name goes along as the origin.
        if ((activity.supportFragmentManager.findFragmentByTag("com.galsalin.zoomandroid.dialog.login") as DialogFragment?) == null) {

            val intent = Intent(activity, ModalLoginActivity::class.java)
            intent.putExtra("login.ga.origin", activity.getScreenName())
            activity.startActivity(intent)
        }
    }

}
