/*
 * Shows a credit-offer consent screen that reuses the CPF layout, hides its key-type input, CPF
 * form, "not now" and security views, and replaces the title and description. The consent checkbox
 * enables or disables the continue button. Continuing saves the stored CPF digits together with
 * the checkbox state, finishes the host activity and opens the success screen. Tapping the HTML
 * explanation text opens a terms page in a webview, and both taps send analytics events. Views are
 * set up in onViewCreated, and click and check listeners are attached in onStart.
 */
package app.bnpl.cpf

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.format.FormatUtils
import app.format.fromHtml
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.ViewIds
import app.resources9.StringRes
import app.routing.IntentNavigator
import app.ui.makeGone
import analytics2.AnalyticsHelper
import com.google.android.material.textfield.TextInputEditText
import com.telvelor.bnpl.cpf.BNPLSuccessActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.UserUtil
import cpf.dialog.CpfPresenter
import java.util.Locale

class AddCpfFragment : BaseLoadingFragment() {
    override fun setContentView(): Int {
        return LayoutIds.bnpl_cpf
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, loadingHasError: Boolean) {
        // The explanation is rendered from HTML and the whole text view acts as the terms link.
        requireView().findViewById<AppCompatTextView>(ViewIds.add_cpf_credit_dialog_explanation)
            .setText(fromHtml(activity?.getString(StringRes.add_cpf_request_markdown)))
        requireView().findViewById<AppCompatTextView>(ViewIds.add_cpf_credit_dialog_explanation).setOnClickListener {
            onTermsClicked(it)
        }
        // These four views belong to the shared layout but are not used on this screen.
        makeGone(requireView().findViewById(ViewIds.input_key_type_content))
        makeGone(requireView().findViewById(ViewIds.input_key_form_cpf))
        makeGone(requireView().findViewById(ViewIds.bnpl_cpf_not_now))
        makeGone(requireView().findViewById(ViewIds.bnpl_cpf_security))
        requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_cpf_desc).text = getString(StringIds.bnpl_credit_offer_desc)
        requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_cpf_title).text = getString(StringIds.user_account_credit_title)
    }

    /**
     * The screen has no separate loading layout and no swipe-to-refresh, so the refresh and retry
     * hooks do nothing.
     */
    override fun setLoadingContentView(): Nothing? = null
    override fun enableSwipeRefresh(): Boolean = false
    override fun onSwipeRefresh() {}
    override fun onErrorClickRetryLoading() {}
    override fun onStart() {
        super.onStart()
        // Listeners are attached on every start, and each call replaces the previous listener on
        // the same view.
        requireView().findViewById<AppCompatCheckBox>(ViewIds.add_cpf_dialog_check).setOnCheckedChangeListener { buttonView, isChecked ->
            updateContinueButton(buttonView, isChecked)
        }
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_cpf_continue).setOnClickListener {
            onContinueClicked(it)
        }
    }

    /**
     * The save and navigation run before the analytics event, which is sent with an empty label.
     */
    private fun onContinueClicked(view: View) {
        saveCpfAndFinish()
        AnalyticsHelper.instance.trackEventWithLabel(context, getScreenName(), "click_bnpl_consent_continue", "")
    }

    private fun updateContinueButton(buttonView: CompoundButton, isChecked: Boolean) {
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_cpf_continue).isEnabled = isChecked
    }

    private fun saveCpfAndFinish() {
        // The CPF comes from the stored CPF passed through digitsOnly. With no stored CPF, an empty
        // string is saved.
        val cpf = UserUtil.cpf?.let { FormatUtils.instance.digitsOnly(it) } ?: ""
        // The current checkbox state is passed along with the CPF, so the presenter receives the
        // consent flag as it is at the moment of the tap.
        CpfPresenter(null).saveCpf(cpf, requireView().findViewById<AppCompatCheckBox>(ViewIds.add_cpf_dialog_check).isChecked)
        activity?.finish()
        // Starts the success screen from the same activity reference that was just told to finish.
        activity?.startActivity(Intent(context, BNPLSuccessActivity::class.java))
    }

    /**
     * The event label is the user id as text.
     */
    private fun onTermsClicked(view: View) {
        AnalyticsHelper.instance.trackEventWithLabel(
            context, getScreenName(), "cpf_terms_click", UserUtil.getUserId().toString()
        )
        val appName = "shopone"
        // The page opened depends on appName, which is compared in lowercase.
        val termsUrl = if (appName.lowercase(Locale.ROOT) == "shopone") {
            "https://www.shopone.example/landing-page/app-consentimento-consulta-scr"
        } else {
            "https://www.shoptwo.example/landing-page/termo-consentimento-consulta-scr-app"
        }
        activity?.let { IntentNavigator.openDeeplinkWebview(it, termsUrl) }
    }
}
