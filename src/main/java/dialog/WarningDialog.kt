package dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.routing.IntentNavigator
import com.galsalin.zoomandroid.R

/**
 * The "your login changed" warning. Its button opens the login (tagged with the origin); closing
 * the warning in any way ends the screen that showed it.
 */
class WarningDialog private constructor(private val activity: Activity, private val origin: String) {

    companion object {
        fun create(activity: Activity, origin: String): WarningDialog = WarningDialog(activity, origin)
    }

    fun show() {
        val view = LayoutInflater.from(activity).inflate(R.layout.fragment_warning_login_change, null)
        val dialog = AlertDialog.Builder(activity)
            .setView(view)
            .setOnDismissListener { activity.finish() }
            .create()
        view.findViewById<View>(R.id.warning_login_enter).setOnClickListener {
            IntentNavigator.openLogin(activity, null, origin)
            dialog.dismiss()
        }
        dialog.show()
    }
}
