/*
 * Hosts a fragment for entering a Pix message inside a toolbar screen styled from the stored app
 * config. The companion start method puts an optional cashout request and an optional message into
 * the intent under fixed string keys, and setup reads them back under the same keys, so the two
 * must stay in step. onCreate sets the layout first, because every later findViewById depends on
 * it. It then reads the extras, styles the toolbar and places the fragment built with the message.
 */
package com.galsalin.wallet.pixmessage.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.format.AppUtils
import app.format.ViewHelper
import app.pix.PixMessageFragment
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.resources9.ColorRes
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.StyleUtil

class InputPixMessageActivity : BaseActivity() {

	companion object Launcher {
		fun start(activity: FragmentActivity?, cashoutRequest: CashoutRequest?, message: String?) {
			val intent = Intent(activity, InputPixMessageActivity::class.java)

			// Extras are only put when non-null, so setup reads null for any value the caller left
			// out.
			cashoutRequest?.let {
				intent.putExtra("cashout_pix_contact_amount", it)
			}

			message?.let {
				intent.putExtra("cashout_pix_message", it)
			}

			AppUtils.startActivityForResultWithOptions(activity, intent, null, 2)
		}
	}

	private var cashoutRequest: CashoutRequest? = null
	private var message: String? = null

	private fun setup() {
		cashoutRequest = intent.extras?.getSerializable("cashout_pix_contact_amount") as CashoutRequest?
		message = intent.extras?.getString("cashout_pix_message")
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(LayoutIds.activity_input_pix_message)
		setup()

		val toolbar = findViewById<Toolbar>(ResourceIds.wallet_toolbar)
		initActionBar(toolbar, StringIds.empty)
		StyleUtil.applyThemeColor(this, findViewById(ResourceIds.wallet_toolbar))
		ViewHelper.tintToolbarChildren(
			findViewById(ResourceIds.wallet_toolbar),
			AppConfigStorage.appConfig?.style?.homeToolbarColor
		)

		// The separator and title are only recoloured when a toolbar color is configured;
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse.
		AppConfigStorage.appConfig?.style?.homeToolbarColor?.let {
			findViewById<View>(ResourceIds.toolbar_separator).setBackgroundColor(Color.parseColor(it))

			val isToolbarDarkColor = AppUtils.isDarkColor(Color.parseColor(it))

			// Only a dark toolbar color changes the title, which then takes the dark-toolbar icon
			// color; a light color leaves the title color from the layout.
			if (isToolbarDarkColor) {
				findViewById<TextView>(ResourceIds.wallet_toolbar_title).setTextColor(resources.getColor(ColorRes.app_toolbar_icon_color_dark))
			}
		}

		// The message reaches the fragment through its constructor, and replace removes whatever
		// fragment the container already holds.
		supportFragmentManager.beginTransaction()
			.replace(ResourceIds.input_pix_message_fragment_container, PixMessageFragment(message))
			.commit()
	}

	override fun getScreenName(): String {
		return "input-pix-message"
	}
}
