package pricealert

/**
 * What PriceAlertPresenter drives on the alert button.
 */
interface PriceAlertView {

    fun setActiveAlertIcon()

    fun setDisableAlertIcon()

    fun setCreateAlertLabel()

    fun setEditAlertLabel()

    fun setupAlertSuggestion()

    fun scheduleIconShake(delay: Long?)

    fun trackCreateClick()

    fun trackEditClick()

    /**
     * The button has no edit controls of its own, so these do nothing unless a view has them.
     */
    fun showEditControls() {}

    fun hideEditControls() {}
}
