package bnpl

/**
 * The pending screen as its presenter sees it: the two ways on to validation.
 */
interface BnplPendingView {
    fun openEmailValidation()
    fun startBiometricValidation()
}
