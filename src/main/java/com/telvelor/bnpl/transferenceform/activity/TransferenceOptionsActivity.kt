/*
 * Shows a fragment that offers transfer-key options for a cashout request, with a toolbar colored
 * from app config. start launches this screen for a result with request code 321 and adds the
 * request only when it is non-null. onCreate calls setup to read that request before creating the
 * fragment. On an OK result, onActivityResult first forwards it to every hosted fragment and then
 * finishes. It reports RESULT_OK to its own caller only for code 321.
 */
package com.telvelor.bnpl.transferenceform.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.cashout.transference.TransferenceKeysFragment
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil
import app.format.AppUtils
import app.format.ViewHelper
import app.resources9.ColorRes
import app.resources2.AnimationResources
import app.resources2.CashoutKeys
import resources.LayoutIds
import app.resources2.StringIds
import resources.ViewIds

class TransferenceOptionsActivity : BaseActivity() {
    override fun getScreenName(): String = "cashout-keys"
    /**
     * Stays null when the screen is launched without a request; the null is passed to the fragment
     * as is.
     */
    private var request: CashoutRequest? = null

    companion object {
        fun start(activity: FragmentActivity?, request: CashoutRequest?) {
            val intent = Intent(activity, TransferenceOptionsActivity::class.java)
            request?.let { intent.putExtra(CashoutKeys.cashoutDataKey, it) }
            // 321 is the same code that onActivityResult checks before passing success back.
            activity?.startActivityForResult(intent, 321)
            activity?.overridePendingTransition(
                AnimationResources.slide_in_right,
                AnimationResources.slide_out_left
            )

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Hosted fragments also need the result
        for (fragment in supportFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }

        // Any OK result closes this screen, but only code 321 sets RESULT_OK. Other codes leave
        // the default result, which is RESULT_CANCELED.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 321) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    private fun setup() {
        // Safe calls make this null when there are no extras or no request extra.
        request = intent?.extras?.getSerializable(CashoutKeys.cashoutDataKey) as CashoutRequest?
    }

    override fun onClickBack() {
        super.onClickBack()
        // These are the reverse of the entry animations used in start.
        overridePendingTransition(AnimationResources.slide_in_left_200, AnimationResources.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_bankform_keys)
        val toolbar = findViewById<Toolbar>(ViewIds.bankform_toolbar)
        initActionBar(toolbar, StringIds.empty)
        StyleUtil.applyThemeColor(this, toolbar)

        ViewHelper.tintToolbarChildren(
            toolbar,
            AppConfigStorage.getAppConfig()?.style?.homeToolbarColor
        )

        // Nothing is tinted when no toolbar color is configured. Color.parseColor throws on a
        // string it cannot parse. A dark color switches the title to the dark icon color.
        AppConfigStorage.getAppConfig()?.style?.homeToolbarColor?.let {
            findViewById<View>(ViewIds.toolbar_separator).setBackgroundColor(Color.parseColor(it))
            if (AppUtils.isDarkColor(Color.parseColor(it))) {
                findViewById<TextView>(ViewIds.wallet_toolbar_title)
                    .setTextColor(resources.getColor(ColorRes.app_toolbar_icon_color_dark))
            }
        }

        // This must run before the fragment is created, or newInstance would always receive null.
        setup()

        // replace drops any fragment already in the container, so each onCreate leaves exactly one
        // keys fragment there.
        supportFragmentManager.beginTransaction()
            .replace(
                ViewIds.cashout_keys_fragment_container,
                TransferenceKeysFragment.newInstance(request)
            )
            .commit()
    }
}
