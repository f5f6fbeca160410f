/*
 * Screen that hosts PixKeyFragment inside a toolbar-styled layout. The launch method starts it for
 * a result with request code 321. It passes an optional CashoutRequest and an optional PixType
 * name, and onCreate forwards both to the fragment as arguments. If a result with code 321 and
 * RESULT_OK then reaches this activity, it returns RESULT_OK to its own caller and closes. That
 * way a successful downstream step unwinds back past this screen.
 */
package com.galsalin.wallet.pixkey

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.cashout2.PixKeyFragment
import app.resources9.ColorRes
import app.format.AppUtils
import app.format.ViewHelper
import app.resources8.AnimRes
import app.resources8.ArgKeys
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.requestmodel.PixType
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

class InputPixKeyActivity : BaseActivity() {

    /**
     * Filled from the launch extras in setup. It stays null when the launch passed no request.
     */
    private var cashoutRequest: CashoutRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_input_pix_key)
        findViewById<Toolbar>(ResourceIds.wallet_toolbar).also {
            initActionBar(it, StringIds.empty)
            StyleUtil.applyThemeColor(this, it)
            // The configured color may be null here. The separator and title changes below run
            // only when a color string exists.
            ViewHelper.tintToolbarChildren(it, AppConfigStorage.getAppConfig()?.style?.homeToolbarColor)
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
            // configured value must be a valid color such as "#RRGGBB".
            AppConfigStorage.getAppConfig()?.style?.homeToolbarColor?.let { color ->
                findViewById<View>(ResourceIds.toolbar_separator).setBackgroundColor(Color.parseColor(color))
                // On a dark toolbar background, the title switches to the dark-variant icon color
                // so it stays readable.
                if (AppUtils.isDarkColor(Color.parseColor(color))) {
                    findViewById<TextView>(ResourceIds.wallet_toolbar_title).setTextColor(resources.getColor(ColorRes.app_toolbar_icon_color_dark))
                }
            }
        }

        setup()

        // This runs on every onCreate, so after the activity is recreated, replace swaps any
        // restored fragment for a fresh one built from the same intent extras.
        PixKeyFragment().let {
            val bundle = Bundle()
            // The extras are copied unchanged. A missing extra puts a null value under its key,
            // and the pix type travels as the enum's name string set in launch.
            bundle.putSerializable(ArgKeys.requestKey(), intent?.extras?.getSerializable(ArgKeys.requestKey()))
            bundle.putString(ArgKeys.pixTypeKey(), intent?.extras?.getString(ArgKeys.pixTypeKey()))
            it.arguments = bundle
            supportFragmentManager.beginTransaction()
                .replace(ResourceIds.input_pix_key_fragment_container, it)
                .commit()
        }
    }


    private fun setup() {
        intent?.extras?.let {
            cashoutRequest = it.getSerializable(ArgKeys.requestKey()) as CashoutRequest?
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks must pass. For example, code 321 with RESULT_CANCELED leaves this screen
        // open so the user can retry.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onClickBack() {
        super.onClickBack()
        // The slide animation is the reverse of the one launch applies, so going back slides the
        // screen out to the right.
        overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right)
    }

    override fun getScreenName(): String {
        return "input-pix-key"
    }

    companion object {
        private const val REQUEST_CODE = 321

        /**
         * Null arguments are simply left out of the intent. A null activity means nothing is
         * started and no animation is applied.
         */
        fun launch(activity: FragmentActivity?, request: CashoutRequest?, pixType: PixType?) {
            val intent = Intent(activity, InputPixKeyActivity::class.java)
            if (pixType != null) {
                intent.putExtra(ArgKeys.pixTypeKey(), pixType.name)
            }
            if (request != null) {
                intent.putExtra(ArgKeys.requestKey(), request)
            }
            // The same code 321 is checked in onActivityResult, and the caller receives its result
            // under this code.
            activity?.startActivityForResult(intent, REQUEST_CODE)
            activity?.overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
        }
    }
}
