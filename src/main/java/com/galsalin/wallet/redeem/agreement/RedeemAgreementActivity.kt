/*
 * Hosts the cashback agreement fragment on a screen whose toolbar is styled from the stored app
 * config, and returns RESULT_OK to its caller once a later step reports success. start builds a
 * slide animation bundle, merges any caller options into it and passes the result as intent
 * extras. onActivityResult first forwards every result to all attached fragments, then finishes
 * this screen when request code 321 comes back with RESULT_OK.
 */
package com.galsalin.wallet.redeem.agreement

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.format.AppUtils
import app.format.ViewHelper
import app.player.CashbackAgreementFragment
import app.resources8.AnimRes
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.resources9.ColorRes
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

class RedeemAgreementActivity : BaseActivity() {

	private val screenName = "wallet-redeem"

	override fun getScreenName(): String {
		return screenName
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Every current fragment receives each result whatever its request code, so the fragments
		// must filter on requestCode themselves.
		supportFragmentManager.fragments.forEach { fragment ->
			fragment.onActivityResult(requestCode, resultCode, data)
		}
		// Only this pair closes the screen; for example, request 321 with RESULT_CANCELED leaves
		// it open and sets no result.
		if (requestCode == 321 && resultCode == RESULT_OK) {
			setResult(RESULT_OK)
			finish()
		}
	}

	companion object Launcher {
		fun start(activity: FragmentActivity?, options: Bundle?) {

			val intent = Intent(activity, RedeemAgreementActivity::class.java)

			val enterResId = AnimRes.slide_in_right
			val exitResId = AnimRes.slide_out_left

			val bundle = ActivityOptions.makeCustomAnimation(activity, enterResId, exitResId).toBundle()

			// putAll lets caller keys overwrite the same keys of the animation bundle.
			options?.let {
				bundle.putAll(options)
			}

			// The bundle goes into the intent extras, not into startActivity's options, so the
			// animation that plays comes from the overridePendingTransition call below.
			intent.putExtras(bundle)

			activity?.startActivity(intent)

			activity?.overridePendingTransition(enterResId, exitResId)

		}

	}

	override fun onClickBack() {
		super.onClickBack()
		overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(LayoutIds.cashback_redeem_agreement_activity)

		val toolbar = findViewById<Toolbar>(ResourceIds.wallet_toolbar)
		initActionBar(toolbar, StringIds.empty)
		StyleUtil.applyThemeColor(this, findViewById(ResourceIds.wallet_toolbar))
		ViewHelper.tintToolbarChildren(
			findViewById(ResourceIds.wallet_toolbar),
			AppConfigStorage.appConfig?.style?.homeToolbarColor
		)

		AppConfigStorage.appConfig?.style?.homeToolbarColor?.let {
			// Views are looked up inside wallet_agreement_toolbar, so the separator and title
			// found belong to that toolbar.
			findViewById<View>(ResourceIds.wallet_agreement_toolbar)
				.findViewById<View>(ResourceIds.toolbar_separator)
				.setBackgroundColor(Color.parseColor(it))

			val isDarkColor = AppUtils.isDarkColor(Color.parseColor(it))

			if (isDarkColor) {
				findViewById<View>(ResourceIds.wallet_agreement_toolbar)
					.findViewById<TextView>(ResourceIds.wallet_toolbar_title)
					.setTextColor(resources.getColor(ColorRes.app_toolbar_icon_color_dark))
			}
		}

		// The title is set after the color branch and in every case, to the agreement title
		// string.
		findViewById<View>(ResourceIds.wallet_agreement_toolbar)
			.findViewById<TextView>(ResourceIds.wallet_toolbar_title).text =
			getString(StringIds.cashback_agreement_title)

		supportFragmentManager.beginTransaction()
			.replace(ResourceIds.cashback_redeem_agree_fragment, CashbackAgreementFragment())
			.commit()

	}

}
