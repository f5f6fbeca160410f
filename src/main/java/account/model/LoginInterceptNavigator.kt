/*
 * A single callback that takes the AccountSection to dispatch navigation to.
 */
package account.model

interface LoginInterceptNavigator {
    fun dispatchStyle(style: AccountSection)
}
