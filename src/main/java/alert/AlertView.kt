package alert

/**
 * The alert status views (card, created and removed sheets, touch point) as AlertCardPresenterImpl
 * drives them. showAlertView shows the view and hideAlertView hides it when there is no product;
 * showAlertPrice shows the alert's price text and hideAlertPrice clears it when the product has no
 * alert; showCreated and showRemoved follow a switch change the server accepted.
 */
interface AlertView {

    fun showAlertPrice(value: String)

    fun showAlertView()

    fun hideAlertView()

    fun hideAlertPrice()

    fun showCreated(price: Double?)

    fun showRemoved()

    fun setSwitchOn()

    fun setSwitchOff()
}
