/*
 * Shows a receipt built from an account activity detail, reusing the cashout receipt layout,
 * container and screen name but hosting AccountActivityDetailFragment. start stores the optional
 * detail under ArgKeys.Keys.accountDetailKey and slides in from the right. onCreate styles the
 * toolbar, calls setup to read the detail back from the same key, then passes it to the fragment's
 * constructor. onClickBack slides back the other way.
 */
package com.galsalin.wallet.receipt.ui.html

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
import receipt.AccountActivityDetailFragment
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

class CashoutReceiptHtmlActivity : BaseActivity() {

	companion object Launcher {

		fun start(
			activity: FragmentActivity?,
			accountDetail: AccountActivityDetailDTO?,
		) {
			val intent = Intent(activity, CashoutReceiptHtmlActivity::class.java)

			// An absent detail is not put at all, so the cast in setup yields null and the
			// fragment is given null.
			if (accountDetail != null)
				intent.putExtra(ArgKeys.Keys.accountDetailKey, accountDetail)
			activity?.startActivity(intent)
			activity?.overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left)
		}

	}

	private var accountDetail: AccountActivityDetailDTO? = null

	override fun getScreenName(): String {
		return "cashout-receipt"
	}

	/**
	 * overridePendingTransition runs after super.onClickBack, pairing this exit with the
	 * slide-in-from-right played by start.
	 */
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

		setup()

		supportFragmentManager
			.beginTransaction()
			.replace(
				ResourceIds.cashout_receipt_fragment_container,
				AccountActivityDetailFragment(accountDetail)
			)
			.commit()
	}

	private fun setup() {
		// The cast targets a nullable type, so a missing extra gives null rather than throwing.
		accountDetail = intent?.extras?.getSerializable(ArgKeys.Keys.accountDetailKey) as AccountActivityDetailDTO?
	}

}
