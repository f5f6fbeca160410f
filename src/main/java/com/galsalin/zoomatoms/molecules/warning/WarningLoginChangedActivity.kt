/*
 * Clears the stored login when the account has changed, then tells the user: on creation the
 * activity logs out, obtains a user id or an anonymous user, and shows the "LoginChanged" warning
 * dialog.
 */
package com.galsalin.zoomatoms.molecules.warning

import android.os.Bundle
import android.view.Window
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomnetwork.util.AuthPreferences
import dialog.WarningDialog

internal class WarningLoginChangedActivity : BaseActivity() {

    override fun getScreenName(): String {
        return "LoginChanged"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any content view is set, so it stays ahead of the dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        AuthPreferences(this).apply {
            logout()
            getUserIdOrCreateAnonUser(this@WarningLoginChangedActivity)
        }
        WarningDialog.create(this, "LoginChanged")
            .show()
    }

    companion object
}
