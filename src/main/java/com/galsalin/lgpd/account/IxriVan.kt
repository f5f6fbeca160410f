/*
 * Screen that offers alternatives to account exclusion and, on confirmation, runs excludeAccount,
 * which logs the user out and moves to a success screen. onCreate sets the layout and toolbar,
 * then binds four buttons to companion handlers that receive this activity and the clicked view.
 * Disabling communication opens notification settings, assistance opens a help page in a web view,
 * cancel closes the screen, and exclude shows a confirmation dialog.
 */
package com.galsalin.lgpd.account

import app.ixrivan.AccountExclusionDialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.lgpd.account.dialog.IxriVanSuccess
import com.galsalin.notifications.settings.view.NotificationSettings
import com.galsalin.zoomnetwork.util.UserUtil
import resources.Layouts
import resources.Strings
import app.resources15.ViewIds
import app.routing.IntentNavigator

class IxriVan : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(Layouts.account_exclusion)
		val toolbar = findViewById<Toolbar>(ViewIds.account_exclusion_toolbar)
		initActionBar(toolbar, Strings.lgpd_account_exclusion_title)

		bindDisableCommunicationButton()
		bindCancelAndExcludeButtons()
		bindAssistanceButton()
	}

	private fun bindDisableCommunicationButton() {
		// Each handler is held as a function reference and called with this activity and the
		// clicked view.
		val onDisableCommunicationClicked = ::onDisableCommunicationClicked

		findViewById<AppCompatButton>(ViewIds.account_exclusion_disable_com_btn)
			.setOnClickListener { onDisableCommunicationClicked(this, it) }
	}

	private fun bindAssistanceButton() {
		val onAssistanceClicked = ::onAssistanceClicked

		findViewById<AppCompatButton>(ViewIds.account_exclusion_assistance)
			.setOnClickListener { onAssistanceClicked(this, it) }
	}

	private fun bindCancelAndExcludeButtons() {
		val onCancelClicked = ::onCancelClicked
		val onExcludeClicked = ::onExcludeClicked

		findViewById<AppCompatButton>(ViewIds.account_exclusion_cancel_btn)
			.setOnClickListener { onCancelClicked(this, it) }
		findViewById<AppCompatButton>(ViewIds.account_exclusion_exclude_btn)
			.setOnClickListener { onExcludeClicked(this, it) }
	}

	/**
	 * Reached only from the dialog's confirm action. It logs out before opening the success
	 * screen, then finishes so this screen leaves the back stack.
	 */
	private fun excludeAccount() {
		UserUtil.logout()
		IxriVanSuccess.start(this)
		finish()
	}

	override fun getScreenName(): String = getString(Strings.lgpd_account_exclusion_src_name)

	companion object {
		private fun onDisableCommunicationClicked(activity: IxriVan, v: View) {
			NotificationSettings.start(activity, null)
		}

		private fun onAssistanceClicked(activity: IxriVan, v: View) {
			val ctx = v.context
			// The help page address comes from a string resource and is opened as a deeplink web
			// view from the button's context.
			IntentNavigator.openDeeplinkWebview(ctx, activity.getString(Strings.user_doubts_page_url))
		}

		private fun onCancelClicked(activity: IxriVan, view: View) {
			activity.finish()
		}

		// The dialog only calls excludeAccount through its confirm-logout hook; opening it alone
		// changes nothing.
		private fun onExcludeClicked(activity: IxriVan, view: View) {
			AccountExclusionDialog
				.create(activity)
				.setOnConfirmLogout { activity.excludeAccount() }
				.showDialog()
		}
	}
}
