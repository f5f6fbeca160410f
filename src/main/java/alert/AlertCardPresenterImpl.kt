package alert

import app.format.FormatUtils
import com.galsalin.zoomnetwork.localstorage.useralert.UserAlertListener
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO

class AlertCardPresenterImpl(private val view: AlertView) : AlertPresenter {

    private var targetId: Int? = null

    override fun setTargetId(id: Int) {
        targetId = id
    }

    /**
     * Without a product the view is hidden. With one, the switch follows the stored alert and the
     * price text shows its target price.
     */
    override fun load() {
        val id = targetId
        if (id == null) {
            view.hideAlertView()
            return
        }
        view.showAlertView()
        if (UserAlertRepository.hasAlert(id)) {
            view.showAlertPrice(FormatUtils.formatCurrencyDefault(UserAlertRepository.getPrice(id), null))
            view.setSwitchOn()
        } else {
            view.hideAlertPrice()
            view.setSwitchOff()
        }
    }

    override fun loadAlert(id: Int) {
        setTargetId(id)
        load()
    }

    override fun fetchCurrentValue(id: Int): Double? = UserAlertRepository.getPrice(id)

    /**
     * Switched on, an alert is created at price; switched off, the product's alert is cancelled.
     * When the server refuses, the switch goes back to where it was.
     */
    override fun onSwitchToggled(price: Double?, checked: Boolean) {
        val product = ProductApiDTO().apply {
            targetId?.let { id = it }
            currentAlert = price
        }
        val listener = object : UserAlertListener {
            override fun onLoading() {}

            override fun onSuccess() {
                if (checked) view.showCreated(price) else view.showRemoved()
            }

            override fun onFailure() {
                if (checked) view.setSwitchOff() else view.setSwitchOn()
            }
        }
        if (checked) {
            UserAlertRepository.addUserAlert(product, listener)
        } else {
            UserAlertRepository.removeUserAlert(product, listener)
        }
    }
}
