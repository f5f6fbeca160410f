/*
 * Shows a bottom-anchored dialog that cannot be cancelled by back press or outside touch, asks for
 * a CPF and a consent checkbox, and passes both to a CpfSaver. It dismisses itself on either save
 * result. The companion keeps one shared dialog and the activity from the latest create call, so
 * create must run before showIfRequired. showIfRequired shows the dialog only when the stored
 * credit config enables the request. onStart wires up the views inflated in onCreateView, and each
 * user action is logged to analytics with the user id as its label.
 */
package cpf.dialog

import android.annotation.SuppressLint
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
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.DialogFragment
import analytics2.AnalyticsHelper
import app.format.FormatUtils
import app.format.MaskTextWatcher
import app.format.fromHtml
import app.resources9.AttrRes
import app.resources9.CreditLayoutResources
import app.resources9.DrawableIds
import app.resources9.StringRes
import app.resources9.ViewIds
import app.routing.IntentNavigator
import com.google.android.material.textfield.TextInputEditText
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
import com.galsalin.zoomnetwork.util.UserUtil
import java.util.Locale

internal class AddCpfDialog : DialogFragment(), CpfDialogView {

    /**
     * Built on the first confirm; the presenter reports save results back to this dialog.
     */
    private val presenter: CpfSaver by lazy { CpfPresenter(this) }

    companion object {
        /**
         * The first create call builds the dialog; later calls return the same object.
         */
        @SuppressLint("StaticFieldLeak")
        private var instance: AddCpfDialog? = null
        /**
         * Overwritten by each create call; showIfRequired and the terms link do nothing while it
         * is null.
         */
        private var activity: AppCompatActivity? = null

        fun create(activity: AppCompatActivity): AddCpfDialog {
            AddCpfDialog.activity = activity
            if (instance == null)
                instance = AddCpfDialog()
            return instance!!
        }

        private fun onTermsClicked(dialog: AddCpfDialog, view: View) {
            AnalyticsHelper.instance.trackEventWithLabel(dialog.context, cat = "cpf_intercept", action = "cpf_terms_click", label = UserUtil.getUserId().toString())
            val brand = "shopone".lowercase(Locale.ROOT)
            val deepLink =
                if(brand == "shopone")
                    "https://www.shopone.example/landing-page/app-consentimento-consulta-scr"
                else
                    "https://www.shoptwo.example/landing-page/termo-consentimento-consulta-scr-app"

            activity?.let { IntentNavigator.openDeeplinkWebview(it, deepLink) }
        }

        /**
         * With back press and outside touch disabled, this handler and a save result are the only
         * ways the user can close the dialog.
         */
        private fun onCloseClicked(dialog: AddCpfDialog, view: View) {
            AnalyticsHelper.instance.trackEventWithLabel(dialog.context, cat = "cpf_intercept", action = "close_click", label = UserUtil.getUserId().toString())
            dialog.dismiss()
        }

        /**
         * A null field text is sent as an empty string.
         */
        private fun onConfirmClicked(dialog: AddCpfDialog, view: View) {
            val cpfUnmasked = dialog.requireView().findViewById<TextInputEditText>(
                ViewIds.add_cpf_user_cpf_input)
                .text
                ?.let { FormatUtils.digitsOnly(it.toString()) }
                ?: ""

            dialog.presenter.saveCpf(
                cpf = cpfUnmasked,
                consent = dialog.requireView().findViewById<AppCompatCheckBox>(
                    ViewIds.add_cpf_dialog_check)
                    .isChecked
            )
            // The same checkbox state that was sent as consent decides which analytics event is
            // logged.
            if(dialog.requireView().findViewById<AppCompatCheckBox>(
                    ViewIds.add_cpf_dialog_check)
                    .isChecked)
                AnalyticsHelper.instance.trackEventWithLabel(dialog.context, cat = "cpf_intercept", action = "cpf_and_consent_given", label = UserUtil.getUserId().toString())
            else
                AnalyticsHelper.instance.trackEventWithLabel(dialog.context, cat = "cpf_intercept", action = "cpf_given_no_consent", label = UserUtil.getUserId().toString())
        }
    }

    /**
     * The window background is cleared and then replaced by a rounded shape; the window sits at
     * the bottom and dims the content behind it.
     */
    private fun setupDialogProperties(dialog: Dialog) {
        dialog.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.apply {
                requestFeature(Window.FEATURE_NO_TITLE)
                setGravity(Gravity.BOTTOM)
                addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setBackgroundDrawableResource(DrawableIds.shape_round_corner_rectangle)
            }
        }
    }

    /**
     * The config is marked updated whenever the request is enabled, even if the dialog is already
     * visible; in that case the show is skipped so the shared instance is not shown twice.
     */
    fun showIfRequired() {
        if (CreditConfigStorage.isCpfRequestEnabled()) {
            CreditConfigStorage.markConfigUpdated()

            if (dialog == null || dialog?.isShowing == false)
                AddCpfDialog.activity?.supportFragmentManager?.let { this.show(it, "UpdateCPFDialog") }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before DialogFragment builds its dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, AttrRes.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Logged each time the view is inflated.
        AnalyticsHelper.instance.trackEventWithLabel(context, cat = "cpf_intercept", action = "cpf_intercept_displayed", label = UserUtil.getUserId().toString())

        // DialogFragment builds the dialog before onCreateView runs, so it is non-null here.
        setupDialogProperties(dialog!!)

        // Inflate the layout for this fragment
        return inflater.inflate(CreditLayoutResources.dialog_add_cpf, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        dismiss()
    }

    /**
     * Pausing the host closes the dialog; it comes back only through another showIfRequired call.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setWindowAnimations(AttrRes.DialogEnterAnimation)
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        // The views exist once onCreateView has returned; the listeners are set again on every
        // onStart.
        requireView().findViewById<AppCompatTextView>(ViewIds.add_cpf_credit_dialog_explanation)
            .text = AddCpfDialog.activity?.getString(StringRes.add_cpf_request_markdown).fromHtml()
        requireView().findViewById<AppCompatTextView>(ViewIds.add_cpf_credit_dialog_explanation)
            .setOnClickListener { onTermsClicked(this, it) }
        requireView().findViewById<LinearLayoutCompat>(ViewIds.add_cpf_user_cpf_close)
            .setOnClickListener { onCloseClicked(this, it) }

        bindConfirmButton()
        bindCpfInput()
    }

    private fun bindConfirmButton() {
        requireView().findViewById<ButtonDS>(ViewIds.add_cpf_ok_deal)
            .setOnClickListener { onConfirmClicked(this, it) }
    }

    /**
     * The confirm button is enabled only when the watcher reports true and the current text passes
     * isValidCpf; this is rechecked on every change the watcher reports.
     */
    private fun bindCpfInput() {
        requireView().findViewById<TextInputEditText>(ViewIds.add_cpf_user_cpf_input).addTextChangedListener(
            MaskTextWatcher.forCpf(
                editText = requireView().findViewById<TextInputEditText>(ViewIds.add_cpf_user_cpf_input),
                callback = { requireView().findViewById<ButtonDS>(
                    ViewIds.add_cpf_ok_deal)
                    .isEnabled =
                    it && FormatUtils.isValidCpf(requireView().findViewById<TextInputEditText>(
                    ViewIds.add_cpf_user_cpf_input).text.toString()) }
            )
        )
    }

    /**
     * On success, the presenter has already stored the CPF and the consent flag before this is
     * called.
     */
    override fun onSuccess() {
        dismiss()
    }

    override fun onFailure() {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
