/*
 * Builds the account menu and routes taps on it to the view. setupMenu shows entries in a fixed
 * order and checks remote-config flags on each call to decide whether the BNPL and saved-products
 * entries appear. Tap handlers either navigate at once or, for entries that need a session, ask
 * the view to start login for the tapped section.
 */
package account.menu

import account.model.AccountSection
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.util.UserUtil

class AccountMenuPresenter(private val view: AccountMenuView) : AccountMenuContract {

    override fun setupMenu() {
        // Clearing first means each call rebuilds the list from scratch instead of appending to
        // what is already shown.
        view.clearItems()

        // Notifications
        view.showNotificationsItem()

        // Orders
        view.showOrdersItem()

        // User data
        view.showDataItem()

        // BNPL
        val enableBnplSettings = RemoteConfig.getInstance().getBoolean("ENABLE_BNPL_SETTINGS")
        if (enableBnplSettings) {
            view.showBnplItem()
        }

        // Coupons
        view.showCouponsItem()

        // Saved products
        val enableMarketplace = RemoteConfig.getInstance().getBoolean("ENABLE_MARKETPLACE")
        if (enableMarketplace) {
            view.showProductsItem()
        }

        // Credit card
        view.showCreditCardItem()

        // Cashback statement
        view.showCashbackExtractItem()

        // Financial services
        view.showServFinItem()

        // Cashback balance
        view.showCashbackBalanceItem()

        // Price alerts
        view.showPriceAlertsItem()
    }

    override fun onOrdersClicked() {
        if (UserUtil.isLoggedIn()) view.navigateToOrders()
        else view.requireLogin(AccountSection.USER_ORDERS)
    }

    override fun onUserDataClicked() {
        if (UserUtil.isLoggedIn()) view.navigateToUserData()
        else view.requireLogin(AccountSection.USER_DATA)
    }

    override fun onBnplClicked() {
        // When ENABLE_EP_PLUS is on, BNPL opens with no login check at all; only with that flag
        // off does it use the same login gate as orders and user data.
        val enableEpPlus = RemoteConfig.getInstance().getBoolean("ENABLE_EP_PLUS")
        if (enableEpPlus) view.navigateToBnpl()
        else if (UserUtil.isLoggedIn()) view.navigateToBnpl()
        else view.requireLogin(AccountSection.BNPL)
    }

    /**
     * These entries navigate directly, with no login check.
     */
    override fun onCreditCardClicked() = view.navigateToCreditCardOffer()

    override fun onPriceAlertsClicked() = view.navigateToPriceAlerts()

    override fun onCashbackStatementClicked() = view.navigateToCashbackStatement()

    override fun onCashbackBalanceClicked() = view.navigateToCashbackBalance()

    override fun onCouponsClicked() = view.navigateToCoupons()
}
