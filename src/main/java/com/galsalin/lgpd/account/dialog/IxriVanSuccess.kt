/*
 * Confirmation screen shown after account exclusion, with one button that leads to the home
 * screen. Other screens open it through start, which also sets its slide transition.
 */
package com.galsalin.lgpd.account.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.galsalin.base.presentation.activity.BaseActivity
import resources.Layouts
import resources.Strings
import app.resources15.ViewIds
import app.routing.AnimRes
import app.routing.IntentNavigator

class IxriVanSuccess : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(Layouts.account_exclusion_success)

		val toolbar = findViewById<Toolbar>(ViewIds.account_exclusion_toolbar)
		initActionBar(toolbar, Strings.empty)

		findViewById<AppCompatButton>(ViewIds.account_exclusion_success_btn)
				.setOnClickListener(::onSuccessButtonClicked)
	}

	override fun getScreenName(): String =
			getString(Strings.lgpd_account_exclusion_success_src_name)

	companion object {
		// Right after startActivity, overridePendingTransition makes the new screen slide in from
		// the right while the caller slides out to the left.
		fun start(activity: Activity) {
			val intent = Intent(activity,
					IxriVanSuccess::class.java)

			activity
					.startActivity(intent)
			activity
					.overridePendingTransition(
							AnimRes.slide_in_right,
							AnimRes.slide_out_left
					)
		}

		// Opens home from the button's context; this activity is not finished here.
		private fun onSuccessButtonClicked(v: View) {
			val ctx = v.context
			IntentNavigator.openHome(ctx)
		}
	}
}
