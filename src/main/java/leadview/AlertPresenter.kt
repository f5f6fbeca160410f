package leadview

import app.events2.DialogStyle
import app.format.FormatUtils
import app.leadview.AlertCallbacks
import app.leadview.AlertView
import com.galsalin.zoomnetwork.localstorage.useralert.UserAlertListener
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import com.galsalin.zoomnetwork.sharedmodels.PriceAlertSuggestionDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiDTO

/**
 * The price alert setter: the price the user picks (typed, or stepped down and up from the
 * suggestion), whether it can be submitted, and the alert created, changed or cancelled on the
 * server.
 */
class AlertPresenter(private val view: AlertView) : AlertCallbacks {

    private var productId: Int? = null
    /**
     * The product's lowest price now; an alert must ask for less.
     */
    private var lowestPrice: Double? = null
    private var suggestion: PriceAlertSuggestionDTO? = null
    private var price: Double = 0.0

    /**
     * Opens the setter: editing the product's alert when it has one, else creating one from the
     * suggested price (or the lowest price when there is no suggestion).
     */
    override fun onSetup(productId: Int?, lowestPrice: Double?, suggestion: PriceAlertSuggestionDTO?) {
        this.productId = productId
        this.lowestPrice = lowestPrice
        this.suggestion = suggestion
        view.setLowestPrice(lowestPrice)
        val startPrice: Double?
        if (UserAlertRepository.hasAlert(productId)) {
            startPrice = UserAlertRepository.getPrice(productId)
            view.setTargetPrice(startPrice)
            view.showEditButtons()
            view.hideCreateButton()
        } else {
            startPrice = suggestion?.sugested?.takeIf { it > 0 } ?: lowestPrice
            view.showDefaultTitle()
            view.hideEditButtons()
            view.showCreateButton()
        }
        startPrice?.let { showPrice(it) }
    }

    /**
     * One step down, never below the suggestion's lower step.
     */
    override fun onStepDown() {
        showPrice(stepDown(price, suggestion))
    }

    /**
     * One step up.
     */
    override fun onStepUp() {
        showPrice(stepUp(price, suggestion))
    }

    override fun onPriceChanged(newPrice: Double?) {
        view.hideNewValueMark()
        if (newPrice == null || newPrice <= 0) {
            view.hidePriceMessage()
            view.disableCreateButton()
            view.disableEditButton()
            return
        }
        price = newPrice
        if (isValidPrice(newPrice, lowestPrice)) {
            view.showLowerPriceMessage()
            view.enableCreateButton()
            view.enableEditButton()
        } else {
            view.showHigherPriceMessage()
            view.disableCreateButton()
            view.disableEditButton()
        }
        // The new-value mark shows while an existing alert's price is being changed.
        val alertPrice = UserAlertRepository.getPrice(productId)
        if (alertPrice != null && alertPrice != newPrice) {
            view.showNewValueMark()
        }
    }

    /**
     * Creates the alert at the chosen price; once the server has it the setter turns to editing it.
     */
    override fun onCreateAlert() {
        val createdPrice = price
        UserAlertRepository.addUserAlert(product(createdPrice), object : Listener() {
            override fun onSuccess() {
                view.announceSuccess(FormatUtils.formatCurrencyDefault(createdPrice, null))
                view.setTargetPrice(createdPrice)
                view.showEditButtons()
                view.hideCreateButton()
                view.showAlertCreated(createdPrice)
            }
        })
    }

    /**
     * The create click's tracking, by where the setter was opened.
     */
    override fun onTrackCreate(style: DialogStyle) {
        if (style == DialogStyle.PDP_DIALOG_HISTORY) view.trackHistoryCardCreateClick() else view.trackModalCreateClick()
    }

    /**
     * Changes the alert's price.
     */
    override fun onEditAlert() {
        val editedPrice = price
        UserAlertRepository.addUserAlert(product(editedPrice), object : Listener() {
            override fun onSuccess() {
                view.setTargetPrice(editedPrice)
            }
        })
    }

    /**
     * Cancels the alert; the setter closes and the deleted sheet shows.
     */
    override fun onRemoveAlert() {
        UserAlertRepository.removeUserAlert(product(price), object : Listener() {
            override fun onSuccess() {
                view.removeAlert()
                view.closeAndShowDeleteDialog()
            }
        })
    }

    private fun showPrice(value: Double) {
        price = value
        // Without the currency symbol: the field's watcher reads its digits as cents.
        view.setEditText(FormatUtils.formatCurrencyWithoutSymbol(value, null).trim())
    }

    private fun product(alertPrice: Double) = ProductApiDTO().apply {
        productId?.let { id = it }
        currentAlert = alertPrice
        lowestPrice?.let { minPrice = it }
    }

    /**
     * A failed request shows the error sheet.
     */
    private abstract inner class Listener : UserAlertListener {
        override fun onLoading() {}

        override fun onFailure() {
            view.showErrorDialog()
        }
    }

    companion object {
        private const val DEFAULT_STEP = 1.0

        private fun step(suggestion: PriceAlertSuggestionDTO?): Double =
            suggestion?.stepSize?.takeIf { it > 0 } ?: DEFAULT_STEP

        /**
         * price less one step, held at the suggestion's lower step (and above zero).
         */
        fun stepDown(price: Double, suggestion: PriceAlertSuggestionDTO?): Double {
            val lower = suggestion?.lowerStep?.takeIf { it > 0 } ?: step(suggestion)
            return maxOf(price - step(suggestion), lower)
        }

        fun stepUp(price: Double, suggestion: PriceAlertSuggestionDTO?): Double = price + step(suggestion)

        /**
         * An alert asks for a positive price below the lowest price now (any positive price when
         * that is unknown).
         */
        fun isValidPrice(price: Double?, lowestPrice: Double?): Boolean =
            price != null && price > 0 && (lowestPrice == null || lowestPrice <= 0 || price < lowestPrice)
    }
}
