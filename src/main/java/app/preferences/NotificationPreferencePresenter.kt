/*
 * Connects one notification setting screen to the user settings store for a single notification
 * type code. setLoading writes the incoming flag as the consent for that type, and dismiss
 * triggers a user reload for email and credit offers. The reloaded user comes back through onValue
 * to applyPreferences, which updates the view. Codes that fromCode cannot resolve match no branch,
 * so every method then does nothing.
 */
package app.preferences

import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.localstorage.notification.NotificationPreferences
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
import app.format.Callback
import app.usersettings.UserSettings

class NotificationPreferencePresenter(private val view: PreferencesView,
                                      private val notificationType: Int,
                                      private val listener: UserSettings? = UserSettings
) : StatusView, Callback {

    override fun setLoading(loading: Boolean) {
        // The loading flag is passed on as the consent value. Credit offers update both the
        // marketing opt-in and the credit consent.
        if (isEmailAll()) UserSettings.updateSettings(newEmailConsent = loading)
        if (isWhatsappPriceAlert()) UserSettings.updateSettings(newWhatsappConsent = loading)
        if (isCreditOffers()) {
            UserSettings.updateMarketingOptIn(loading)
            UserSettings.updateSettings(newCreditConsent = loading)
        }
    }

    override fun dismiss() {
        if (NotificationType.fromCode(notificationType) == NotificationType.EMAIL_ALL)
            listener?.loadUser(this)

        if (NotificationType.fromCode(notificationType) == NotificationType.CREDIT_OFFERS) {
            // Before reloading, the stored CREDIT_OFFERS switch is set from whether credit is
            // intercepted.
            NotificationPreferences.setNotificationEnabled(
                    "CREDIT_OFFERS",
                    CreditConfigStorage.isCreditIntercepted()
            )
            listener?.loadUser(this)
        }
    }

    /**
     * A value that is not a UserDTO makes the cast throw. A null user passes null preferences to
     * the view.
     */
    override fun onValue(value: Any?) = applyPreferences(user = value as UserDTO?)
    override fun onMessage(message: String) = Unit
    override fun onLoading() = Unit

    fun applyPreferences(user: UserDTO?) {
        when (NotificationType.fromCode(notificationType)) {
            NotificationType.EMAIL_ALL -> view.setEmailPreferences(user?.newsletterSubscriber)
            else -> {}
        }

        if (NotificationType.fromCode(notificationType) == NotificationType.CREDIT_OFFERS) {
            view.setOfferCreditPreferences(user?.creditConsent)
        }
    }

    private fun isCreditOffers(): Boolean {
        return NotificationType.fromCode(notificationType) == NotificationType.CREDIT_OFFERS
    }

    private fun isEmailAll(): Boolean {
        return NotificationType.fromCode(notificationType) == NotificationType.EMAIL_ALL
    }

    private fun isWhatsappPriceAlert(): Boolean {
        return NotificationType.fromCode(notificationType) == NotificationType.WHATSAPP_PRICE_ALERT
    }
}
