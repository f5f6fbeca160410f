package account.model

/**
 * The log-in-to-continue screen: opens the section it stands in front of.
 */
interface LoginInterceptView {
    fun navigateToUserData()
    fun navigateToOrders()
    fun navigateToBnpl()
}
