/*
 * Shows a cashout receipt by wrapping CashoutReceiptFragment in a toolbar screen styled from the
 * stored app config. start puts the optional cashout request into the intent under
 * ArgKeys.Keys.cashoutRequestKey and plays a slide-in-from-right transition. onCreate styles the
 * toolbar, then setup reads the request back from that same key before the fragment is built with
 * it. onClickBack plays the reverse slide.
 */
package com.galsalin.wallet.receipt.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.format.ViewHelper
import app.resources8.AnimRes
import app.resources8.ArgKeys
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import cashout.CashoutReceiptFragment
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

/* Mostra o Comprovante de Cashout */
class CashoutReceiptActivity : BaseActivity() {

	companion object Launcher {

		fun start(activity: FragmentActivity?, cashoutRequest: CashoutRequest?) {
			val intent = Intent(activity, CashoutReceiptActivity::class.java)

			// A null request is left out of the intent, so setup then reads null and the fragment
			// receives null.
			if (cashoutRequest != null)
				intent.putExtra(ArgKeys.Keys.cashoutRequestKey, cashoutRequest)
			activity?.startActivity(intent)
			// Both calls use safe calls, so a null activity starts nothing and plays no
			// transition.
			activity?.overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
		}

	}

	private var cashoutRequest: CashoutRequest? = null

	override fun getScreenName(): String {
		return "cashout-receipt"
	}

	override fun onClickBack() {
		super.onClickBack()
		overridePendingTransition(AnimRes.slide_in_left_200, AnimRes.slide_out_right)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(LayoutIds.activity_cashout_receipt)

		val toolbar = findViewById<Toolbar>(ResourceIds.wallet_toolbar)
		initActionBar(toolbar, StringIds.empty)
		StyleUtil.applyThemeColor(this, findViewById(ResourceIds.wallet_toolbar))
		ViewHelper.tintToolbarChildren(
			findViewById(ResourceIds.wallet_toolbar),
			AppConfigStorage.appConfig?.style?.homeToolbarColor
		)

		// setup must run before the transaction below, or the fragment would be created with a
		// null request.
		setup()

		supportFragmentManager
			.beginTransaction()
			.replace(
				ResourceIds.cashout_receipt_fragment_container,
				CashoutReceiptFragment.newInstance(cashoutRequest)
			)
			.commit()
	}

	private fun setup() {
		cashoutRequest = intent?.extras?.getSerializable(ArgKeys.Keys.cashoutRequestKey) as CashoutRequest?
	}

}
