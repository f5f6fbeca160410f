package alert

/**
 * The alert switch of one product: its state from the user's stored alerts, and the alert created
 * or cancelled when the user flips it.
 */
interface AlertPresenter {

    fun setTargetId(id: Int)

    fun load()

    fun loadAlert(id: Int)

    fun fetchCurrentValue(id: Int): Double?

    fun onSwitchToggled(price: Double?, checked: Boolean)
}
