/*
 * Shows a full-width dialog pinned to the bottom of the screen with three text buttons: no only
 * dismisses, while yes and see details dismiss and then run their own callback. Callers use
 * newInstance, which keeps the host activity on the instance, then the chainable setCallbacks,
 * then showDialog, which shows through that activity's support fragment manager. The window is
 * styled in onCreateView before the layout is returned, and its size and the click listeners are
 * applied again on every onStart.
 */
package app.checkout.dialog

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
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.resources3.DrawableRes
import app.resources3.StyleIds
import app.resources7.LayoutIds
import app.resources7.Styles
import app.resources7.ViewIds

class InternationalDialogFragment : DialogFragment() {
    private lateinit var internationalDialogClickCallBack: () -> Unit
    private lateinit var internationalDialogSeeDetails: () -> Unit

    companion object {
        /**
         * Not set by newInstance; each instance keeps the activity it was created with.
         */
        private var activity: AppCompatActivity? = null

        fun newInstance(activity: AppCompatActivity): InternationalDialogFragment {
            return InternationalDialogFragment().also { it.hostActivity = activity }
        }
    }

    /**
     * Held only in memory; when it is null, showDialog does nothing.
     */
    private var hostActivity: AppCompatActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, so that it takes effect.
        setStyle(STYLE_NO_TITLE, Styles.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Relies on the dialog already existing, which holds when the fragment is shown as a
        // dialog; if it is used as a plain fragment, dialog is null and the !! throws.
        setupDialogProperties(dialog!!)

        return inflater.inflate(LayoutIds.dialog_international, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Applies the full-width, wrap-height size again once the dialog is started and its
        // content view is attached.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Runs on each start, when requireView is sure to succeed, and replaces the listeners on
        // the same views.
        setupClickListeners()
    }

    private fun setupClickListeners() {
        requireView().findViewById<TextView>(ViewIds.international_dialog_no).setOnClickListener { dismiss() }
        requireView().findViewById<TextView>(ViewIds.international_dialog_yes).setOnClickListener {
            // Dismiss happens first, then the callback runs. If setCallbacks was not called on
            // this instance, for example after a restore, only the dismiss happens.
            dismiss()
            if (::internationalDialogClickCallBack.isInitialized) internationalDialogClickCallBack.invoke()
        }
        requireView().findViewById<TextView>(ViewIds.international_dialog_see_details).setOnClickListener {
            dismiss()
            if (::internationalDialogSeeDetails.isInitialized) internationalDialogSeeDetails.invoke()
        }
    }

    private fun setupDialogProperties(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        // Title features must be requested before content is added to the window, which is why
        // this happens in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes.windowAnimations = StyleIds.DialogEnterAnimation
            // The next call replaces this background, so the rounded-corner shape is what the
            // window shows.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setBackgroundDrawableResource(DrawableRes.shape_round_corner_rectangle)
        }
    }

    fun setCallbacks(
        internationalDialogClickCallBack: () -> Unit,
        internationalDialogSeeDetails: () -> Unit,
    ): InternationalDialogFragment {
        this.internationalDialogClickCallBack = internationalDialogClickCallBack
        this.internationalDialogSeeDetails = internationalDialogSeeDetails
        return this
    }

    /**
     * Uses the tag "ConditionsDialog", so it can be found by that tag in the host's fragment
     * manager.
     */
    fun showDialog() {
        hostActivity?.supportFragmentManager?.let {
            this.show(it, "ConditionsDialog")
        }
    }
}
