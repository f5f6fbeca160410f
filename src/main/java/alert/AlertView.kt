package alert

/**
 * The alert status views (card, created and removed sheets, touch point) as AlertCardPresenterImpl
 * drives them. setScreenName shows the alert's price text, onResumed shows the view and onAttached
 * hides it when there is no product, onDetached clears the price text when the product has no
 * alert; showCreated and showRemoved follow a switch change the server accepted.
 */
interface AlertView {

    fun setScreenName(value: String)

    fun onResumed()

    fun onAttached()

    fun onDetached()

    fun showCreated(price: Double?)

    fun showRemoved()

    fun setSwitchOn()

    fun setSwitchOff()
}
