/*
 * Shows a bottom-anchored confirmation dialog with exclude and cancel buttons. create stores the
 * host activity in a companion field, and showDialog later uses that field's fragment manager. So
 * create must run before showDialog, and a cleared host makes showDialog do nothing. Window
 * styling is applied in onCreateView before the layout is inflated, and the button listeners are
 * bound in onStart, once the view exists. Tapping exclude dismisses the dialog and then runs the
 * callback set through setOnConfirmLogout, if one was set.
 */
package app.ixrivan

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.format.ViewHelper
import app.resources15.LayoutIds
import app.resources15.Styles
import app.resources15.ViewIds
import app.resources3.DrawableRes
import app.resources3.StyleIds
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

class AccountExclusionDialog : DialogFragment() {

    companion object {

        /**
         * Shared by every instance, so the latest create call decides which activity showDialog
         * uses.
         */
        private var hostActivity: AppCompatActivity? = null

        fun create(activity: AppCompatActivity): AccountExclusionDialog {
            hostActivity = activity
            // The cleanup clears the field only if it still points at this activity, so destroying
            // an older activity does not erase a host set by a later create.
            ViewHelper.onDestroy(activity) { if (hostActivity === activity) hostActivity = null }
            return AccountExclusionDialog()
        }

    }

    /**
     * setOnConfirmLogout must be called before the exclude button is tapped. Otherwise the
     * exclude button only dismisses the dialog.
     */
    private lateinit var onConfirmLogout: () -> Unit

    override fun onStart() {
        super.onStart()

        // The layout is set again here, once the dialog is started, after setupDialogProperties
        // first set it while the view was being created.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        bindButtons()
    }

    private fun bindButtons() {
        requireView().findViewById<AppCompatTextView>(ViewIds.account_exclusion_confirmation_exclude_btn)
            .setOnClickListener {
                onExcludeClick(it)
            }

        requireView().findViewById<AppCompatTextView>(ViewIds.account_exclusion_confirmation_cancel_btn)
            .setOnClickListener {
                onCancelClick(it)
            }
    }

    private fun onExcludeClick(v: View) {
        UserAPI.loadUserInfo(object : ResponseCallback<UserDTO> {
            override fun onLoading() {}

            override fun onFailure(exception: HttpException) {}

            override fun onSuccess(data: UserDTO?) {
                data?.let { handleUser(it) }
            }

            fun handleUser(response: UserDTO) {
            }

        })
        // The dialog is dismissed right after the request starts, without waiting for its
        // callback, and the logout callback runs after the dismissal.
        this.dismiss()

        if (::onConfirmLogout.isInitialized) onConfirmLogout.invoke()

    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(STYLE_NO_TITLE, Styles.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        val myDialog = dialog
        // The dialog must already exist at this point, as it does when the fragment is shown
        // through showDialog; otherwise the !! throws.
        setupDialogProperties(myDialog!!)

        return inflater.inflate(LayoutIds.account_exclusion_dialog, container, false)
    }

    private fun setupDialogProperties(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setGravity(Gravity.BOTTOM) // display the dialog on the bottom of the screen
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ) // ensure that the width is based on the parent
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) // dim the content behind the dialog
            attributes.windowAnimations = StyleIds.DialogEnterAnimation // specifies the type of entrance
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setBackgroundDrawableResource(DrawableRes.shape_round_corner_rectangle) // apply style to the window
        }
    }

    fun setOnConfirmLogout(onConfirmLogout: () -> Unit): AccountExclusionDialog {
        this.onConfirmLogout = onConfirmLogout
        return this
    }

    fun showDialog() {
        hostActivity?.let {
            this.show(it.supportFragmentManager, "account_exclusion_dialog")
        }
    }
}
