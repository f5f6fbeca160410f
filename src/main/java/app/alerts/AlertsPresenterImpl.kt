/*
 * Loads the user's alerts through the repository, splits them into reached alerts, whose list
 * price is at or below the target price, and created alerts, and tells the view which sections to
 * show. onRefresh passes the presenter itself as the Callback, so results come back through
 * onLoading, onValue and onMessage. Every one of those paths returns early while view.isClosing is
 * true. Price-alert changes and removals write into one shared product object that is then handed
 * to the repository.
 */
package app.alerts

import app.format.Callback
import com.galsalin.zoomnetwork.localstorage.useralert.UserAlertListener
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO
import com.galsalin.zoomnetwork.sharedmodels.UserAlertDTO

class AlertsPresenterImpl(
    val view: AlertsView,
    private val repository: UserAlertRepository? = UserAlertRepository,
    private val product: ProductApiDTO? = ProductApiDTO()
) : AlertListener, Callback {

    /**
     * Filled by onAlertsLoaded with each alert whose list price is at or below its target, one
     * entry per id.
     */
    private var reachedAlerts: MutableList<UserAlertDTO.AlertContentDTO> = mutableListOf()
    /**
     * Each load starts with every alert in this list, and addReachedAlert takes the reached ones
     * out again.
     */
    private var createdAlerts: MutableList<UserAlertDTO.AlertContentDTO> = mutableListOf()

    override fun onLoading() {
        if (view.isClosing) return
        view.showLoading()
    }

    override fun onValue(value: Any?) {
        // Expects a UserAlertDTO or null, and any other value makes the cast throw.
        onAlertsLoaded(value as UserAlertDTO?)
    }

    override fun onMessage(message: String) {
        if (view.isClosing) return
        view.showServerError()
    }

    /**
     * When an alert with the same id is already in reachedAlerts, this alert is not added twice,
     * but it is removed from createdAlerts in both cases.
     */
    private fun addReachedAlert(alert: UserAlertDTO.AlertContentDTO) {
        val oldAlert = reachedAlerts.find {
            it.id == alert.id
        }
        if (oldAlert == null) {
            reachedAlerts.add(alert)
            createdAlerts.remove(alert)
        } else createdAlerts.remove(alert)
    }

    override fun onPriceAlertChanged(
        productId: Int,
        notify: Boolean,
        currentAlert: Double?,
        minPrice: Double?
    ) {
        // price is set from minPrice when it is non-null. Otherwise it is reset to the default of a
        // new product.
        product?.apply {
            id = productId
            alertNotify = notify
            setCurrentAlert(currentAlert)
            this.minPrice = minPrice ?: ProductApiDTO().minPrice
            repository?.addUserAlert(product, object : UserAlertListener {
                override fun onLoading() {
                    //empty
                }

                override fun onSuccess() {
                }

                // Only a failed save is reported, while loading and success leave the screen as it
                // is.
                override fun onFailure() {
                    view.showSaveError()
                }
            })
        }
    }

    override fun onAlertRemoved(productId: Int) {
        product?.apply {
            // Only the id changes before removal, so the other fields still hold what the last
            // onPriceAlertChanged call wrote into this shared product.
            id = productId
            // With a null listener, the outcome of the removal never reaches the view.
            repository?.removeUserAlert(product, null)
        }
    }

    override fun onRefresh() {
        repository?.getAllAlerts(this)
    }

    /**
     * Example: list 90 and target 100 is reached, 100 and 100 is reached, 110 and 100 stays
     * created. An alert missing either price stays created. Null content stops after showContent
     * and leaves both lists unchanged.
     */
    fun onAlertsLoaded(userAlertDTO: UserAlertDTO?) {
        if (view.isClosing) return
        view.showContent()
        (userAlertDTO?.content as List<UserAlertDTO.AlertContentDTO>?)?.let {
            // Both lists are cleared first so that a reload replaces the previous alerts instead
            // of adding to them.
            createdAlerts.clear()
            reachedAlerts.clear()
            createdAlerts.addAll(it)
            for (content in it) {
                if (content.listPrice != null && content.targetPrice != null) {
                    if (content.listPrice!! <= content.targetPrice!!) {
                        addReachedAlert(alert = content)
                    }
                }
            }

            if (reachedAlerts?.isNotEmpty() == true) {
                view.showReachedSection()
                view.showReachedAlerts(reachedAlerts)
            } else view.hideReachedSection()

            if (createdAlerts?.isNotEmpty() == true) {
                view.showCreatedSection()
                view.showCreatedAlerts(createdAlerts)
            } else view.hideCreatedSection()

            if (reachedAlerts?.isNullOrEmpty() == true &&
                createdAlerts?.isNullOrEmpty() == true
            ) {
                view.showEmptyState()
            }
        }
    }
}
