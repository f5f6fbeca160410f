/*
 * Receives the outcome of the fingerprint prompt that CashbackAgreementFragment.start opens. On
 * success it calls the fragment's stop, which opens the redeem form. On an error or a rejected
 * attempt it opens login validation, but only when an e-mail is stored.
 */
package app.player

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.routing.IntentNavigator
import com.galsalin.zoomnetwork.util.UserUtil

class BiometricAuthCallback(private val activity: FragmentActivity, private val fragment: CashbackAgreementFragment): BiometricPrompt.AuthenticationCallback() {

    /**
     * BiometricPrompt also reports a tap on the negative button as an error, so that button leads
     * here and on to e-mail validation.
     */
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)

        UserUtil.email?.let {
            IntentNavigator.openLoginValidation(activity, it)
        }
    }

    /**
     * BiometricPrompt calls this for each rejected fingerprint while the prompt stays open, so the
     * first mismatch already opens login validation.
     */
    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()

        UserUtil.email?.let {
            IntentNavigator.openLoginValidation(activity, it)
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)

        fragment.stop()
    }
}
