/*
 * Shows a form where the user enters a CPF and ticks a consent box, and keeps the continue button
 * enabled only while the CPF passes FormatUtils.isValidCpf and the box is checked. Field edits
 * (through the mask watcher) and checkbox changes both call updateContinueState, which rereads
 * both inputs from the view. Continue saves the digits-only CPF with the box state, closes the
 * host activity and starts BNPLSuccessActivity. Tapping the explanation text opens a terms page in
 * a web view, and not-now only logs an analytics event. Button listeners are attached in onStart,
 * the others in onViewCreated.
 */
package bnpl.cpf

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import app.format.AppUtils
import app.format.FormatUtils
import app.format.MaskTextWatcher
import app.format.ViewHelper
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.resources9.StringRes
import app.routing.IntentNavigator
import analytics2.AnalyticsHelper as MobileTracking
import com.google.android.material.textfield.TextInputEditText
import com.telvelor.bnpl.cpf.BNPLSuccessActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.UserUtil
import cpf.dialog.CpfPresenter
import java.util.Locale

class CpfFragment : BaseLoadingFragment() {
    /**
     * Runs on every start, so the two button listeners are set again each time and replace the
     * earlier ones.
     */
    public override fun onStart() {
        super.onStart()
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_cpf_continue)
            .setOnClickListener { onContinueClicked(this, it) }
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_cpf_not_now)
            .setOnClickListener { onNotNowClicked(this, it) }
    }

    override fun setContentView(): Int = LayoutIds.bnpl_cpf

    override fun setLoadingContentView(): Int? = null

    override fun onErrorClickRetryLoading() = Unit

    override fun onViewCreated(view: View, bundle: Bundle?, z: Boolean) {
        val textView = requireView().findViewById<AppCompatTextView>(ViewIds.add_cpf_credit_dialog_explanation)
        textView.setText(AppUtils.fromHtml(getActivity()?.getString(StringRes.add_cpf_request_markdown)))
        textView.setOnClickListener { onTermsClicked(this, it) }

        val textInputEditText = requireView().findViewById<TextInputEditText>(ViewIds.input_key_form_cpf)
        // The callback runs after each edit the watcher handles. It both formats an unformatted
        // CPF and re-evaluates the continue button.
        textInputEditText.addTextChangedListener(MaskTextWatcher.forCpf(textInputEditText) {
            val obj = requireView().findViewById<TextInputEditText>(ViewIds.input_key_form_cpf).getText().toString()
            // A complete run of 11 digits gets the CPF mask applied
            if (obj.length == 11 && FormatUtils.isNumeric(obj)) {
                // For example, typed digits 12345678909 are replaced by 123.456.789-09. A value
                // that already contains dots or a dash fails isNumeric and is left as it is.
                requireView().findViewById<TextInputEditText>(ViewIds.input_key_form_cpf).setText(ViewHelper.applyMask("###.###.###-##", obj))
            }
            updateContinueState()
        })
        val appCompatCheckBox = requireView().findViewById<AppCompatCheckBox>(ViewIds.add_cpf_dialog_check)
        // Ticking or unticking the box re-evaluates the continue button, just as a text edit does.
        appCompatCheckBox.setOnCheckedChangeListener { compoundButton, z1 -> onCheckChanged(this, compoundButton, z1) }
    }

    /**
     * Strips the mask so the presenter receives only digits, and null field text becomes an empty
     * string. The host activity is finished before the success activity is started from it.
     */
    private fun submitCpf() {
        val text = requireView().findViewById<TextInputEditText>(ViewIds.input_key_form_cpf).getText()
        val digitsOnly = if (text != null) FormatUtils.digitsOnly(text.toString()) else ""
        CpfPresenter(null).saveCpf(digitsOnly, requireView().findViewById<AppCompatCheckBox>(ViewIds.add_cpf_dialog_check).isChecked())
        val activity = getActivity()
        if (activity != null) {
            activity.finish()
        }
        val activity2 = getActivity()
        if (activity2 != null) {
            activity2.startActivity(Intent(getContext(), BNPLSuccessActivity::class.java))
        }
    }

    /**
     * Both conditions are read fresh from the views on each call, so the button state never
     * depends on which listener fired.
     */
    private fun updateContinueState() {
        val findViewById = requireView().findViewById<ButtonDS>(ViewIds.bnpl_cpf_continue)
        val isValidCpf = FormatUtils.isValidCpf(requireView().findViewById<TextInputEditText>(ViewIds.input_key_form_cpf).getText().toString())
        val isChecked = requireView().findViewById<AppCompatCheckBox>(ViewIds.add_cpf_dialog_check).isChecked()
        findViewById.setEnabled(isValidCpf && isChecked)
    }

    override fun onSwipeRefresh() = Unit

    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    companion object {
        private fun onTermsClicked(cpfFragment: CpfFragment, view: View?) {
            MobileTracking.trackEventWithLabel(cpfFragment.getContext(), cpfFragment.getScreenName(), "cpf_terms_click", UserUtil.getUserId().toString())
            val lowerCase = "storefront".lowercase(java.util.Locale.ROOT)
            val equals = lowerCase == "storefront"
            var termsUrl: String?
            if (equals) {
                termsUrl = "https://www.storefront.example/landing-page/app-consentimento-consulta-scr"
            } else {
                termsUrl = "https://www.pricecompare.example/landing-page/termo-consentimento-consulta-scr-app"
            }
            // The page opens only while the fragment is attached to an activity. Otherwise the tap
            // is only tracked.
            val activity = cpfFragment.getActivity()
            if (activity != null) {
                IntentNavigator.openDeeplinkWebview(activity, termsUrl)
            }
        }

        private fun onCheckChanged(cpfFragment: CpfFragment, compoundButton: CompoundButton, z: Boolean) {
            cpfFragment.updateContinueState()
        }

        /**
         * The CPF is submitted, and the activity finished, before the continue event is tracked.
         */
        private fun onContinueClicked(cpfFragment: CpfFragment, view: View) {
            cpfFragment.submitCpf()
            MobileTracking.trackEventWithLabel(cpfFragment.getContext(), cpfFragment.getScreenName(), "click_bnpl_cpf_continue", "")
        }

        /**
         * Only tracks the event. Nothing here closes the screen or saves anything.
         */
        private fun onNotNowClicked(cpfFragment: CpfFragment, view: View?) {
            MobileTracking.trackEventWithLabel(cpfFragment.getContext(), cpfFragment.getScreenName(), "click_bnpl_cpf_not_now", "")
        }
    }
}
