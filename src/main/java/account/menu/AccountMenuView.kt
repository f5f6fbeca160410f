package account.menu

import account.model.AccountSection

/**
 * The account menu as the settings body draws it (add* rows, open* screens). The presenter names
 * the same rows and screens under its own names; each of those runs the row or screen whose tap
 * calls it back (e.g. the orders row taps onOrdersClicked, which asks navigateToOrders).
 */
interface AccountMenuView {
    fun addNotificationsItem()
    fun addProductsItem()
    fun addCashbackExtractItem()
    fun addCreditItem()
    fun addCashbackBalanceItem()
    fun addMyDataItem()
    fun addServFinItem()
    fun addPriceAlertsItem()
    fun addCouponsItem()
    fun addBrandOrdersItem()
    fun addCreditCardItem()
    fun updateNotificationBadge()
    fun showLoginIntercept(style: AccountSection)
    fun openCreditCardOffer()
    fun openCoupons()
    fun openMyData()
    fun openCashbackBalance()
    fun openMyOrders()
    fun openPriceAlerts()
    fun openCreditOffer()
    fun openCashbackStatement()

    // The view's refresh() empties the rows before the presenter builds them again.
    fun clearItems() {}
    fun showHeader() = addNotificationsItem()
    fun showOrdersItem() = addBrandOrdersItem()
    fun showDataItem() = addMyDataItem()
    fun showBnplItem() = addCreditItem()
    fun showPaymentsItem() = addCouponsItem()
    fun showMarketplaceItem() = addProductsItem()
    fun showHelpItem() = addCreditCardItem()
    fun showAboutItem() = addCashbackExtractItem()
    fun showFooter() = addServFinItem()
    fun showNotificationsItem() = addCashbackBalanceItem()
    fun showAppVersion() = addPriceAlertsItem()

    fun navigateToOrders() = openMyOrders()
    fun navigateToUserData() = openMyData()
    fun navigateToBnpl() = openCreditOffer()
    fun openHelp() = openCreditCardOffer()
    fun confirmLogout() = openPriceAlerts()
    fun openAbout() = openCashbackStatement()
    fun openNotifications() = openCashbackBalance()
    fun openPayments() = openCoupons()
    fun requireLogin(section: AccountSection) = showLoginIntercept(section)
}
