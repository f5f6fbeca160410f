/*
 * Shows the BNPL pending-info screen and handles the continue tap. The presenter checks phone
 * verification, and this fragment then either runs a strong-biometric prompt or goes straight to
 * email validation. A successful biometric check opens the user-data form. An error or failed
 * attempt opens login validation instead, but only when an email is known. Both the
 * email-validation and user-data screens receive the profile read from preferences, and opening
 * either one finishes the hosting activity. Creating the view also schedules the user-info worker.
 */
package bnpl

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.format.AppUtils
import bnplcore.LayoutIds
import app.resources2.StringIds
import app.resources2.UserProfile
import bnplcore.ViewIds
import app.routing.IntentNavigator
import com.telvelor.bnpl.email.BNPLValidationEmailActivity
import com.telvelor.bnpl.pending.BNPLUserInfoCommWorker
import com.telvelor.bnpl.userdata.BNPLUserDataFormActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.util.UserUtil

class BnplPendingFragment : BaseLoadingFragment(), BnplPendingView {

    /**
     * Built on first use, which only happens on a continue tap; the presenter keeps this fragment
     * as its view and calls back into it.
     */
    private val presenter: BnplPendingPresenter by lazy {
        BnplPendingPresenterImpl(this)
    }

    private fun onPrivacyClick(view: View) {
        sendClickButtonEvent(view, "política de privacidade")
        context?.let {
            IntentNavigator.openAbout(it)
        }
    }

    /**
     * Starts target with the stored profile under the bnpl.user.data extra, then finishes the host
     * activity; when the fragment has no context, nothing happens at all.
     */
    private fun navigateTo(target: Class<*>) {
        context?.let { ctx ->
            activity?.let { it.startActivity(Intent(activity, target).apply {
                putExtra("bnpl.user.data", UserProfile.fromPreferences(ctx))
            }) }
            activity?.finish()
        }
    }

    private fun onContinueClick(view: View) {
        sendClickButtonEvent(view)
        presenter.proceed()
    }

    override fun openEmailValidation() {
        navigateTo(BNPLValidationEmailActivity::class.java)
    }

    fun openUserDataForm() {
        navigateTo(BNPLUserDataFormActivity::class.java)
    }

    /**
     * Inner so that a successful match can call the fragment's openUserDataForm; on both error and
     * failure, the elvis return skips login validation when UserUtil.email is null.
     */
    inner class BiometricCallback(
        private val activity: FragmentActivity
    ) : BiometricPrompt.AuthenticationCallback() {

        /**
         * BiometricPrompt also reports a press of the negative button as an error, so the "Validar
         * por email" button leads to login validation here.
         */
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            IntentNavigator.openLoginValidation(activity, UserUtil.email ?: return)
        }

        /**
         * Called for each unrecognised attempt while the prompt is still up, so the first mismatch
         * already opens login validation.
         */
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            IntentNavigator.openLoginValidation(activity, UserUtil.email ?: return)
        }

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            openUserDataForm()
        }

    }

    /**
     * Does nothing when detached; any status other than BIOMETRIC_SUCCESS for strong biometrics,
     * such as no hardware or nothing enrolled, falls back to email validation.
     */
    override fun startBiometricValidation() {
        activity?.let {
            val biometricManager = BiometricManager.from(it)
            when(biometricManager.canAuthenticate(BIOMETRIC_STRONG)) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    // Passing the fragment as owner ties the prompt to its lifecycle, and the main
                    // executor lets the callbacks start activities directly.
                    BiometricPrompt.PromptInfo.Builder()
                        .setTitle("Identifique-se com a sua digital")
                        .setSubtitle("Para resgatar o seu cashback é necessário validar sua identidade")
                        .setNegativeButtonText("Validar por email")
                        .setAllowedAuthenticators(BIOMETRIC_STRONG)
                        .build()
                        .let { promptInfo ->
                            BiometricPrompt(
                                this,
                                ContextCompat.getMainExecutor(it),
                                BiometricCallback(it)
                            ).authenticate(promptInfo)
                        }
                }
                else -> openEmailValidation()
            }
        }
    }

    /**
     * No loading view, no swipe refresh, and retry and refresh do nothing, so the screen stays as
     * inflated.
     */
    override fun setLoadingContentView() = null

    override fun setContentView() = LayoutIds.bnpl_pending_info

    override fun enableSwipeRefresh() = false

    override fun onErrorClickRetryLoading() {}

    override fun onSwipeRefresh() {}

    /**
     * Each time the view is created, the HTML opt-in text and privacy click go on the link,
     * continue is wired to the presenter, and the worker is scheduled again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?, bundleUsed: Boolean) {
        sendViewPageEvent()
        requireView().findViewById<AppCompatTextView>(ViewIds.bnpl_pending_privacy_link).apply {
            setText(AppUtils.fromHtml(getString(StringIds.bnpl_pending_opt_in)))
            setOnClickListener { onPrivacyClick(it) }
        }
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_pending_continue_btn)
            .setOnClickListener { onContinueClick(it) }
        context?.let {
            BNPLUserInfoCommWorker.schedule(it)
        }
    }

    override fun getCategory() = "ep-plus"

    override fun getAction() = "bnpl-start"

}
