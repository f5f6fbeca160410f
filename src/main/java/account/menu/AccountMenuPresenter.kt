package account.menu

import account.model.AccountSection
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.util.UserUtil

class AccountMenuPresenter(private val view: AccountMenuView) : AccountMenuContract {

    /**
     * Remote flags are read on every call, so a changed value takes effect the next time the menu
     * is built.
     */
    override fun setupMenu() {
        // Items are cleared first so a repeated setup starts from an empty menu.
        view.clearItems()

        // Header
        view.showHeader()

        // Orders
        view.showOrdersItem()

        // User data
        view.showDataItem()

        // BNPL
        val enableBnplSettings = RemoteConfig.getInstance().getBoolean("ENABLE_BNPL_SETTINGS")
        if (enableBnplSettings) {
            view.showBnplItem()
        }

        // Payments
        view.showPaymentsItem()

        // Marketplace
        val enableMarketplace = RemoteConfig.getInstance().getBoolean("ENABLE_MARKETPLACE")
        if (enableMarketplace) {
            view.showMarketplaceItem()
        }

        // Help
        view.showHelpItem()

        // About
        view.showAboutItem()

        // Footer
        view.showFooter()

        // Notifications
        view.showNotificationsItem()

        // Version
        view.showAppVersion()
    }

    override fun onOrdersClicked() {
        // Signed-out users are sent to login with the section they asked for.
        if (UserUtil.isLoggedIn()) view.navigateToOrders()
        else view.requireLogin(AccountSection.USER_ORDERS)
    }

    override fun onUserDataClicked() {
        if (UserUtil.isLoggedIn()) view.navigateToUserData()
        else view.requireLogin(AccountSection.USER_DATA)
    }

    override fun onBnplClicked() {
        val enableEpPlus = RemoteConfig.getInstance().getBoolean("ENABLE_EP_PLUS")
        // With ENABLE_EP_PLUS on, BNPL opens without a login check. Otherwise it needs a signed-in
        // user, like orders and user data.
        if (enableEpPlus) view.navigateToBnpl()
        else if (UserUtil.isLoggedIn()) view.navigateToBnpl()
        else view.requireLogin(AccountSection.BNPL)
    }

    /**
     * These actions open without any login check.
     */
    override fun onHelpClicked() = view.openHelp()

    override fun onLogoutClicked() = view.confirmLogout()

    override fun onAboutClicked() = view.openAbout()

    override fun onNotificationsClicked() = view.openNotifications()

    override fun onPaymentsClicked() = view.openPayments()
}
