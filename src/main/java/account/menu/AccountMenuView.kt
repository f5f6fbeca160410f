package account.menu

import account.model.AccountSection

/**
 * The account menu as the settings body draws it (add* rows, open* screens). The presenter asks
 * for the same rows and screens as show* and navigateTo*; each of those runs the row or screen of
 * that name (e.g. the orders row taps onOrdersClicked, which asks navigateToOrders).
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
    fun showNotificationsItem() = addNotificationsItem()
    fun showOrdersItem() = addBrandOrdersItem()
    fun showDataItem() = addMyDataItem()
    fun showBnplItem() = addCreditItem()
    fun showCouponsItem() = addCouponsItem()
    fun showProductsItem() = addProductsItem()
    fun showCreditCardItem() = addCreditCardItem()
    fun showCashbackExtractItem() = addCashbackExtractItem()
    fun showServFinItem() = addServFinItem()
    fun showCashbackBalanceItem() = addCashbackBalanceItem()
    fun showPriceAlertsItem() = addPriceAlertsItem()

    fun navigateToOrders() = openMyOrders()
    fun navigateToUserData() = openMyData()
    fun navigateToBnpl() = openCreditOffer()
    fun navigateToCreditCardOffer() = openCreditCardOffer()
    fun navigateToPriceAlerts() = openPriceAlerts()
    fun navigateToCashbackStatement() = openCashbackStatement()
    fun navigateToCashbackBalance() = openCashbackBalance()
    fun navigateToCoupons() = openCoupons()
    fun requireLogin(section: AccountSection) = showLoginIntercept(section)
}
