/*
 * Picks which logout callback the view gets from UserUtil login state, and always asks the view to
 * show the warranty row.
 */
package app.settings

import com.galsalin.zoomnetwork.util.UserUtil

class SettingsPresenterImpl(private val view: SettingsView) : SettingsPresenter {
    override fun checkUserState() {
        if (UserUtil.isLoggedIn()) {
            view.showLogoutOption()
        } else {
            view.hideLogoutOption()
        }
    }

    override fun showWarranty() {
        view.setWarrantyVisible(true)
    }
}
