package account.model

/**
 * The account section a log-in-to-continue screen leads to.
 */
enum class AccountSection {
    USER_DATA,
    USER_ORDERS,
    BNPL
}
