/*
 * Chooses the verification path: a verified phone leads to the biometric prompt, anything else
 * goes directly to email validation.
 */
package bnpl

import com.galsalin.zoomnetwork.util.UserUtil

class BnplPendingPresenterImpl(
    private val view: BnplPendingView
) : BnplPendingPresenter {

    override fun proceed() {
        if (UserUtil.isPhoneVerified()) {
            view.startBiometricValidation()
        } else {
            view.openEmailValidation()
        }
    }

}
