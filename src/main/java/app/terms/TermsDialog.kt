/*
 * Shows a non-cancellable terms-of-use dialog whose text comes from remote config, and records
 * acceptance when the agree button is tapped. obtain hands out one shared instance per host
 * activity. showDialog shows it only when local storage says the terms should be shown and no show
 * is visible, added or pending. The host and the instance both live in the companion and are
 * cleared together when the host activity is destroyed, so the next obtain builds a new dialog.
 */
package app.terms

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
import androidx.fragment.app.DialogFragment
import app.format.ViewHelper
import app.resources3.DrawableRes
import app.resources3.StyleIds
import app.resources9.CreditLayoutResources
import app.resources9.ViewIds
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomatoms.atoms.markdown.MarkdownView
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.localstorage.user.terms.TermsConfigStorage

class TermsDialog : DialogFragment() {

    private var listener: TermsListener? = null

    /**
     * Set just before show and cleared in onStart, it covers the gap in which the show transaction
     * has been committed but isAdded is not yet true.
     */
    private var showPending = false

    companion object {
        private var hostActivity: AppCompatActivity? = null

        private var instance: TermsDialog? = null

        // reuses a single dialog instance across calls
        fun obtain(activity: AppCompatActivity): TermsDialog {

            // The destroy cleanup is registered only when the activity changes, so repeated obtain
            // calls with the same activity add no extra callbacks.
            if (hostActivity !== activity) {
                hostActivity = activity
                ViewHelper.onDestroy(activity) {
                    if (hostActivity === activity) {
                        hostActivity = null
                        instance = null
                    }
                }
            }

            if (instance == null) {
                instance = TermsDialog()
            }

            return instance!!
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onStart() {
        super.onStart()
        showPending = false

        dialog?.window?.setWindowAnimations(StyleIds.DialogEnterAnimation)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        this.view?.findViewById<ButtonDS>(ViewIds.to_agree_btn)?.setOnClickListener {
            onAgreeClick(it)
        }
    }

    private fun onAgreeClick(v: View) {
        TermsConfigStorage.setTermsAccepted(true)
        this.dismiss()
        // The listener is called only while a host activity is still registered. After that
        // activity is destroyed, an agree tap only stores acceptance and dismisses.
        hostActivity?.let {
            listener?.onAgree()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        val myDialog = dialog!!
        setupDialogProperties(myDialog)

        UserAPI.loadUser(null)
        val view = inflater.inflate(CreditLayoutResources.dialog_terms, container, false)

        val markdown = RemoteConfig
            .getInstance()
            .getString("TERMS_OF_USE_POLICY_AGREEMENT_TEXT")

        view?.findViewById<MarkdownView>(ViewIds.dialog_term_text)?.setMarkDownText(
            markdown,
            12
        )

        return view
    }

    private fun setupDialogProperties(dialog: Dialog) {
        // Neither outside touches nor the back button can cancel it, so the agree button is the
        // only control here that closes the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setGravity(Gravity.BOTTOM) // display the dialog on the bottom of the screen
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND) // dim the content behind the dialog
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setBackgroundDrawableResource(DrawableRes.shape_round_corner_rectangle) // apply style to the window
        }
    }

    fun showDialog(listener: TermsListener) {
        // The listener is replaced on every call, even when the dialog is not shown, so the latest
        // caller receives onAgree.
        this.listener = listener

        // Prevents a second show while one is visible, added or still pending.
        // The terms check is repeated on every call.
        if (this.dialog?.isShowing != true && !isAdded && !showPending) {
            hostActivity?.let {
                if (TermsConfigStorage.shouldShowTerms()) {
                    showPending = true
                    this.show(it.supportFragmentManager, "TermsDialog")
                }
            }
        }
    }

    fun interface TermsListener {
        fun onAgree()
    }

}
