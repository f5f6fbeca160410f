/*
 * Decides whether the terms of use appear. They are skipped once the stored flag is set, and
 * otherwise shown only when the remote flag is on.
 */
package com.galsalin.zoomnetwork.localstorage.user.terms

import com.galsalin.zoomabtest.RemoteConfig

object TermsConfigStorage {

    fun shouldShowTerms(): Boolean {
        val isTermsIntercepted = TermsPreferences.isTermsIntercepted()
        if (isTermsIntercepted) {
            return false
        }

        return isTermsPolicyEnabled()
    }

    fun setTermsAccepted(accepted: Boolean) {
        // Passing true makes shouldShowTerms return false from then on.
        TermsPreferences.setTermsIntercepted(accepted)
    }

    fun isTermsPolicyEnabled() = RemoteConfig.getInstance().getBoolean("ENABLE_TERMS_OF_USE_POLICY_AGREEMENT")

}
