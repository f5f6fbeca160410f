/*
 * Turns ContentView and Callback calls into LoadingView and UserSettings calls. refresh passes the
 * presenter itself to loadUser, so a later onValue dismisses the view's loading state. If service
 * is null, refresh and hideContent do nothing.
 */
package loading

import app.format.Callback
import app.usersettings.UserSettings
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.localstorage.user.credit.CreditConfigStorage
import com.galsalin.zoomnetwork.util.UserUtil

class CreditOfferPresenter(
    private val view: LoadingView,
    private val service: UserSettings? = UserSettings
): ContentView, Callback {

    override fun showContent() {
        view.showEmpty()
    }

    override fun onLoading() {
        view.showLoading()
    }

    override fun hideContent() {
        service?.pushSettings()
    }

    override fun onMessage(message: String?) {

    }

    override fun getTitle(): String {
        // Falls back to an empty string when no email is stored.
        return UserUtil.email ?: ""
    }

    override fun onValue(data: Any?) {
        // The cast throws if data is a non-null value of another type; null passes through.
        onUserLoaded(data as UserDTO?)
    }

    fun onUserLoaded(user: UserDTO?){
        this.view.dismiss()
    }

    override fun refresh() {
        service?.loadUser(this)
        // Sends the credit consent as read from CreditConfigStorage at the moment of each refresh.
        service?.updateSettings(newCreditConsent = CreditConfigStorage.isCreditIntercepted())
    }

}
