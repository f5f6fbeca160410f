/*
 * Maps an account section to the matching navigate call on the view, but only for a logged-in
 * user.
 */
package account.model

import com.galsalin.zoomnetwork.util.UserUtil

class LoginInterceptPresenter(private val view: LoginInterceptView) : LoginInterceptNavigator {

    // Opens the requested section once the user is logged in.
    override fun dispatchStyle(style: AccountSection) {
        // When no user is logged in, no view method is called and the prompt stays on screen.
        if (UserUtil.isLoggedIn()) {
            when (style) {
                AccountSection.USER_DATA -> view.navigateToUserData()
                AccountSection.USER_ORDERS -> view.navigateToOrders()
                AccountSection.BNPL -> view.navigateToBnpl()
            }
        }
    }
}
