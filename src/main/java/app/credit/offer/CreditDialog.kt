/*
 * Shows a credit-offer dialog anchored to the bottom of the screen when the credit config storage
 * allows a request, and only to users with a CPF whose credit is not intercepted. The companion
 * object keeps one shared activity and one shared dialog instance. newInstance(activity) must run
 * first, because showCreditDialog uses that activity's fragment manager. onCreateView logs a
 * display event and inflates the layout, and onStart applies the enter animation and sets the
 * window size.
 */
package app.credit.offer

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
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
import com.galsalin.zoomnetwork.util.UserUtil
import analytics2.AnalyticsHelper
import app.resources3.DrawableRes
import app.resources3.StyleIds
import app.resources9.CreditLayoutResources

class CreditDialog : DialogFragment() {


    /**
     * Tapping outside does not close this dialog. The transparent background is set first and then
     * replaced by the rounded-rectangle drawable, and the dim flag darkens the screen behind the
     * window.
     */
    private fun setupDialogProperties(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.also { window ->
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setGravity(Gravity.BOTTOM)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setBackgroundDrawableResource(DrawableRes.shape_round_corner_rectangle)
        }
    }


    fun showCreditDialog() {
        // Returns early if this instance's dialog is already visible, so repeated calls do not
        // show it a second time.
        if (dialog?.isShowing == true) { return }

        // Nothing happens when no activity is registered or it has been destroyed, because
        // setActivity clears the activity on destroy.
        Companion.activity?.also {

            val canShowCreditDialog = CreditConfigStorage.shouldRequestCreditConfig()
            if (!canShowCreditDialog) { return }

            // The request is recorded before the user check below, so it counts even when that
            // check fails and the dialog is not shown.
            CreditConfigStorage.markConfigUpdated()

            // Shown only to users with a CPF whose credit has not been intercepted.
            if (UserUtil.hasCpf() && !CreditConfigStorage.isCreditIntercepted()) {
                show(it.supportFragmentManager, "CreditDialog")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The dialog!! here relies on DialogFragment having created its dialog before onCreateView
        // runs when the fragment is shown with show().
        setupDialogProperties(dialog!!)

        // The label is the user id as text, and the event is logged each time the view is created,
        // including on recreation.
        AnalyticsHelper.trackEventWithLabel(context, "credit_offer", "credit_consent_displayed",
        UserUtil.getUserId().toString())

        val view = inflater.inflate(CreditLayoutResources.dialog_credit, container, false)
        val creditOfferContent = RemoteConfig.getInstance().getJsonObject("CREDIT_OFFER_PAGE_CONTENT", CreditOfferContent::class.java)

        dismissDialog(view, null)
        return view
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.also {
            it.setWindowAnimations(StyleIds.DialogEnterAnimation)
        }
        // Full screen width, with the height fitted to the content, applied on every start.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun dismissDialog(rootView: View, creditOfferContent: CreditOfferContent?) {

        dismiss()

    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    companion object {


        private var activity: AppCompatActivity? = null
        private var instance: CreditDialog? = null

        /**
         * The destroy callback clears both the activity and the instance only if the destroyed
         * activity is still the registered one, so a newer activity is not wiped out by an older
         * one's teardown.
         */
        fun setActivity(activity: AppCompatActivity) {
            Companion.activity = activity
            ViewHelper.onDestroy(activity) {
                if (Companion.activity === activity) {
                    Companion.activity = null
                    instance = null
                }
            }
        }

        fun getInstance(): CreditDialog? {
            return instance
        }

        fun setInstance(instance: CreditDialog?) {
            Companion.instance = instance
        }

        /**
         * Registers the activity, then reuses the stored dialog or creates one, so callers share a
         * single dialog until the activity is destroyed.
         */
        fun newInstance(activity: AppCompatActivity) : CreditDialog {
            setActivity(activity)
            if (getInstance() == null) {
                setInstance(CreditDialog())
            }

            return getInstance()!!
        }
    }
}
