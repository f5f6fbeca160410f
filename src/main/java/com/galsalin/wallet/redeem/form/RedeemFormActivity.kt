/*
 * Hosts a cashout form fragment on a screen whose toolbar is tinted from the app config's home
 * toolbar color. Callers open it through the companion's start, which launches it for a result
 * with slide animations. When a result comes back with the same request code and RESULT_OK, the
 * screen reports RESULT_OK to its own caller and finishes.
 */
package com.galsalin.wallet.redeem.form

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import wallet.cashout.CashoutFormFragment
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.wallet.R
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import app.format.AppUtils
import app.format.ViewHelper

class RedeemFormActivity : BaseActivity() {

    companion object Launcher {

        /**
         * Used both for launching this screen and for matching results in onActivityResult, so a
         * result under this code that something started from here returns also closes this screen.
         */
        private const val REQUEST_CODE = 321

        fun start(activity: FragmentActivity?, extras: Bundle?) {
            val intent = Intent(activity, RedeemFormActivity::class.java)
            val animationOn = R.anim.slide_in_right
            val animationOff = R.anim.slide_out_left
            val bundle = ActivityOptions.makeCustomAnimation(
                activity,
                animationOn,
                animationOff
            ).toBundle()
            // Caller extras are merged into the animation options bundle, and that combined bundle
            // becomes the intent's extras. Null extras leave only the options entries.
            extras?.let(bundle::putAll)
            intent.putExtras(bundle)
            // With a null activity both calls are skipped and nothing is launched.
            activity?.startActivityForResult(intent, REQUEST_CODE)
            // Applies the slide-in and slide-out animations to this transition.
            activity?.overridePendingTransition(animationOn, animationOff)
        }
    }

    /**
     * Reads a property declared further down; it is initialized while the object is constructed.
     */
    override fun getScreenName() = screenName

    override fun onClickBack() {
        super.onClickBack()
        // Plays the reverse slide when leaving, mirroring the animations used in start.
        overridePendingTransition(R.anim.slide_in_left_200, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the soft keyboard hidden when the screen opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        setContentView(R.layout.cashback_redeem_form_activity)
        val toolbar = findViewById<Toolbar>(R.id.wallet_toolbar)
        initActionBar(toolbar, R.string.empty)
        StyleUtil.applyThemeColor(this, findViewById(R.id.wallet_toolbar))

        ViewHelper.tintToolbarChildren(
            findViewById(R.id.wallet_toolbar),
            AppConfigStorage.getAppConfig()?.style?.homeToolbarColor
        )

        // Runs only when the config has a toolbar color. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse, which would fail onCreate.
        AppConfigStorage.getAppConfig()?.style?.homeToolbarColor?.let {
            findViewById<View>(R.id.toolbar_separator)
                .setBackgroundColor(Color.parseColor(it))

            // On a dark toolbar color the title switches to the dark-variant icon color.
            if (AppUtils.isDarkColor(Color.parseColor(it))) {
                findViewById<TextView>(R.id.wallet_toolbar_title).setTextColor(resources.getColor(R.color.app_toolbar_icon_color_dark))
            }
        }

        // Only the first creation puts a new CashoutFormFragment in the container. On recreation
        // the restored fragment is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.cashback_redeem_form_fragment, CashoutFormFragment())
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result under this screen's request code propagates; any other result
        // leaves the screen open.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private val screenName = "wallet-form"
}
