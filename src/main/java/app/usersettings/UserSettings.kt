/*
 * Holds the user's notification consents in a singleton and syncs them with the user API. loadUser
 * fetches the user, stores it in currentUser and passes it to the caller's Callback.
 * updateSettings stages consent flags in settings, and nothing is sent until pushSettings turns
 * the staged flags into a UserDTO update. updateMarketingOptIn sends credit consent straight away
 * and saves the consent the server returns into CreditConfigStorage. Private ResponseCallback
 * classes adapt each response.
 */
package app.usersettings

import app.format.Callback
import com.galsalin.zoomnetwork.api.user.requestmodel.SaveSettingsDTO
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.api.user.zoomapi.UserAPI
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil

object UserSettings {
    /**
     * The user from the most recent successful loadUser; null until one arrives.
     */
    private var currentUser: UserDTO? = null

    /**
     * Starts non-null, and updateSettings changes only the flags it is given.
     */
    private var settings: SaveSettingsDTO? = SaveSettingsDTO()

    fun loadUser(listener: Callback) {
        UserAPI.loadUser(UserFetchCallback(listener))
    }

    fun pushSettings() {
        // With no staged settings, no request is made.
        val current = settings ?: return
        val update = UserDTO().apply {
            id = UserUtil.getUserId()
            email = UserUtil.email
            // Only flags that were staged are copied; unset ones keep UserDTO's defaults. WhatsApp
            // maps to priceAlertWhatsappSubscriber, email to newsletterSubscriber and credit to
            // creditConsent.
            current.whatsappNotifications?.let { priceAlertWhatsappSubscriber = it }
            current.emailNotifications?.let { newsletterSubscriber = it }
            current.creditOfferNotifications?.let { creditConsent = it }
        }
        UserAPI.updateUser(update, SettingsSaveCallback())
    }

    fun updateSettings(
        newEmailConsent: Boolean? = null,
        newWhatsappConsent: Boolean? = null,
        newCreditConsent: Boolean? = null
    ) {
        // Null arguments leave their flags unchanged, so updateSettings(newCreditConsent = true)
        // changes only the credit flag.
        newEmailConsent?.let { settings?.emailNotifications = it }
        newWhatsappConsent?.let { settings?.whatsappNotifications = it }
        newCreditConsent?.let { settings?.creditOfferNotifications = it }
    }

    fun updateMarketingOptIn(value: Boolean) {
        val update = UserDTO().apply {
            id = UserUtil.getUserId()
            email = UserUtil.email
            // Sent on its own, without reading or changing the staged settings.
            creditConsent = value
        }
        UserAPI.updateUser(update, CreditConfigCallback())
    }

    private class UserFetchCallback(private val listener: Callback) : ResponseCallback<UserDTO> {

        fun onUserLoaded(response: UserDTO) {
            currentUser = response
            val email = UserUtil.email
            // When UserUtil.email is null or blank, both email-related flags are forced
            // false before the listener sees the user.
            if (email.isNullOrBlank()) {
                currentUser?.emailNotifications = false
                currentUser?.newsletterSubscriber = false
                // The server's credit consent is copied into settings only in this blank-email
                // case.
                settings?.creditOfferNotifications = response.creditConsent
            }
            listener.onValue(currentUser)
        }

        override fun onSuccess(response: UserDTO) {
            onUserLoaded(response)
        }

        /**
         * Failures reach the listener only as the exception message.
         */
        override fun onFailure(exception: HttpException) {
            listener.onMessage(exception.message)
        }

        override fun onLoading() {
            listener.onLoading()
        }
    }

    private class SettingsSaveCallback : ResponseCallback<UserDTO> {

        /**
         * Save outcomes, whether success, failure or loading, are all ignored.
         */
        fun onSaved(response: UserDTO) {
        }

        override fun onSuccess(response: UserDTO) {
            onSaved(response)
        }

        override fun onFailure(exception: HttpException) {
        }

        override fun onLoading() {
        }
    }
    private class CreditConfigCallback : ResponseCallback<UserDTO> {

        fun onCreditConfigLoaded(response: UserDTO) {
            // Stores the consent the server returned, not the value that was sent.
            CreditConfigStorage.setCreditIntercept(response.creditConsent)
        }

        override fun onSuccess(response: UserDTO) {
            onCreditConfigLoaded(response)

        }

        override fun onFailure(exception: HttpException) {
        }

        override fun onLoading() {
        }
    }
}
