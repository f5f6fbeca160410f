/*
 * Shows the pending-information screen with a privacy link, a continue button and a close icon.
 * Continue opens UpdateUserCPFActivity with the profile read from preferences and finishes this
 * screen; close only finishes it.
 */
package com.telvelor.bnpl

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import resources.LayoutIds
import app.resources2.StringIds
import app.resources2.UserProfile
import resources.ViewIds

import app.format.AppUtils
import app.routing.IntentNavigator

import com.telvelor.bnpl.userdata.UpdateUserCPFActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

class UpdateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.update_pending_info)

        findViewById<AppCompatTextView>(ViewIds.update_pending_privacy_link).apply {
            text = AppUtils.fromHtml(getString(StringIds.update_pending_opt_in))
            // Tapping anywhere on the text view opens the about screen through IntentNavigator.
            setOnClickListener { view -> onPrivacyLinkClicked(this@UpdateActivity, view) }
        }

        findViewById<ButtonDS>(ViewIds.update_pending_continue_btn).apply {
            setOnClickListener { view -> onContinueClicked(this@UpdateActivity, view) }
        }

        findViewById<ImageView>(ViewIds.return_my_account).apply {
            setOnClickListener { view -> onCloseClicked(this@UpdateActivity, view) }
        }
    }

    private fun openUpdateCpf() {
        navigateTo(UpdateUserCPFActivity::class.java)
    }

    private fun navigateTo(c: Class<*>) {
        val intent = Intent(this, c)
        // The profile is reloaded from preferences at click time and sent under the same key
        // BNPLBaseActivity.onCreate reads.
        intent.putExtra("bnpl.user.data", UserProfile.fromPreferences(this))
        startActivity(intent)
        // Finishing removes this screen from the back stack, so going back from the CPF screen
        // does not return here.
        finish()
    }

    override fun getScreenName(): String = "update_pending"

    /**
     * The click handlers receive the activity explicitly; inside the companion they can still call
     * the private openUpdateCpf.
     */
    companion object {

        @JvmStatic
        private fun onPrivacyLinkClicked(activity: UpdateActivity, view: View) {
            IntentNavigator.openAbout(activity)
        }

        @JvmStatic
        private fun onContinueClicked(activity: UpdateActivity, view: View) {
            activity.openUpdateCpf()
        }

        @JvmStatic
        private fun onCloseClicked(activity: UpdateActivity, view: View) {
            activity.finish()
        }
    }
}
