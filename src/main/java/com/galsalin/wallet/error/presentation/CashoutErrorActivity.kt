/*
 * Shows the cashout error screen and reports back to the screen that opened it. The launcher puts
 * the optional error message in an Intent and starts this activity for a result, but only from an
 * Activity context. onCreate colors the status bar, reads the message, wires the close icon and
 * places CashoutErrorFragment in its container. The close icon and the back button both set
 * RESULT_OK before leaving, so the caller gets the same result either way.
 */
package com.galsalin.wallet.error.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.cashout5.CashoutErrorFragment
import app.format.ViewHelper
import app.resources3.ColorIds
import app.resources8.AnimRes
import app.resources8.ArgKeys
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import analytics2.AnalyticsHelper
import com.galsalin.base.presentation.activity.BaseActivity

class CashoutErrorActivity : BaseActivity() {

    /**
     * Filled in setup from the Intent extras, and stays null when the launcher was given no
     * message.
     */
    private var errorMessage: String? = null

    companion object Launcher {
        fun start(context: Context?, errorMessage: String?) {
            // With a null context nothing is launched and no error is raised.
            if (context == null) return
            val intent = Intent(context, CashoutErrorActivity::class.java)

            if (errorMessage != null)
                // The extra is added only for a non-null message, so a missing key later reads
                // back as null.
                intent.putExtra(ArgKeys.errorMessageKey(), errorMessage)

            (context as? Activity)
                ?.apply {
                    // Only an Activity can start for a result; any other Context fails the safe
                    // cast, and the screen does not open. The caller's onActivityResult receives
                    // request code 234.
                    startActivityForResult(intent, 234)
                    overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
                }
        }
    }

    override fun getScreenName(): String {
        return "cashout-error"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_cashout_error)

        val colorId = ContextCompat.getColor(this, ColorIds.app_toolbar_color)

        ViewHelper.setStatusBarColor(this, colorId)

        setup()

        supportFragmentManager
            .beginTransaction()
            .replace(
                ResourceIds.cashout_error_fragment_container,
                CashoutErrorFragment()
            )
            .commit()
    }

    private fun setup() {
        // The String extra is read through getSerializable, which works because String is
        // Serializable; a missing key gives null.
        errorMessage = intent?.extras?.getSerializable(ArgKeys.errorMessageKey()) as String?

        findViewById<ImageView>(ResourceIds.wallet_error_close).setOnClickListener {
            AnalyticsHelper.trackEvent(
                applicationContext,
                applicationContext?.getString(StringIds.ga_category_cashout_error),
                applicationContext?.getString(StringIds.ga_event_action_click_close)
            )

            onClickBack()
        }
    }

    override fun onBackPressed() {
        // The result must be set before super finishes the activity, or it would not reach the
        // caller.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()

        // Runs after super so the reverse slide replaces the default exit animation.
        overridePendingTransition(
            AnimRes.slide_in_left_200,
            AnimRes.slide_out_right
        )
    }

    override fun onClickBack() {
        setResult(Activity.RESULT_OK)
        super.onClickBack()
    }
}
