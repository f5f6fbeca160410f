/*
 * Keeps the price-alert state of one product and updates a PriceAlertView from it. setAlertData
 * seeds the id, category, target price, current price and suggestion. fetchProduct loads the
 * product page with this presenter as the callback, and onSuccess hands the result to
 * applyProductPage, which copies the best offer's price and the alert suggestion into the same
 * fields. updateAlertIcon chooses between icon mode and label mode and sets editingAlert, which
 * updateEditState reads afterwards.
 */
package pricealert

import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.product.ProductPageAPI
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.useralert.data.UserAlertRepository
import com.galsalin.zoomnetwork.sharedmodels.PriceAlertSuggestionDTO
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback

class PriceAlertPresenter(private val view: PriceAlertView, private var request: NetworkRequestInstance? = null, private var remoteConfig: RemoteConfig = RemoteConfig.getInstance()) :
    PriceAlertContract,
    ResponseCallback<ProductPageDTO> {

    private var productId: Int? = null
    private var currentPrice: Double = 0.0
    private var categoryId: Int? = null
    private var suggestion: PriceAlertSuggestionDTO? = null
    private var targetPrice: Double? = 0.0
    private var editingAlert = false

    override fun updateAlertIcon(validador: Boolean) {
        // Icon mode is used only when validador is true and the ENABLE_NEW_ALERT_BUTTON flag is
        // off. Every other case shows a create or edit label plus the edit controls.
        if (validador && !remoteConfig.getBoolean("ENABLE_NEW_ALERT_BUTTON")) {
            if (UserAlertRepository.hasAlert(productId)) {
                view.setActiveAlertIcon()
                return
            } else {
                view.setDisableAlertIcon()
                return
            }
        } else {
            if (UserAlertRepository.hasAlert(productId)) {
                editingAlert = true
                view.setEditAlertLabel()
            } else {
                view.setCreateAlertLabel()
            }

            view.showEditControls()
        }
    }

    override fun getCurrentPrice(): Double {
        return currentPrice
    }

    override fun getCategoryId(): Int? {
        return categoryId
    }

    override fun getTargetPrice(): Double? {
        return targetPrice
    }

    init {
        this.targetPrice = 0.0
        // This block runs after the property initializers above, so sugested gets currentPrice's
        // starting value of 0.0. setAlertData or applyProductPage later replace this default.
        suggestion = PriceAlertSuggestionDTO().apply {
            lowerStep = 0.0
            setUpperStep(0.0)
            setStepCount(100)
            stepSize = 1.0
            sugested = currentPrice
        }
    }

    override fun onLoading() {
    }

    override fun onFailure(exception: HttpException) {
    }

    override fun onSuccess(o: ProductPageDTO?) {
        applyProductPage(o)
    }

    override fun fetchProduct(id: Int?) {
        request =
            ProductPageAPI.getProductInfo(
                id,
                this,
            )
    }

    override fun updateEditState() {
        if (editingAlert) {
            view.showEditControls()
        } else {
            view.hideEditControls()
        }
    }

    override fun setAlertData(productId: Int?, suggestion: PriceAlertSuggestionDTO?, currentPrice: Double?, categoryId: Int?, targetPrice: Double?) {
        this.productId = productId
        this.categoryId = categoryId
        this.targetPrice = targetPrice

        // A null price keeps the value already held instead of resetting it.
        currentPrice?.let { this.currentPrice = it }

        if (suggestion != null) {
            this.suggestion = suggestion
            view.setupAlertSuggestion()
        } else NetworkUtils.isInstanceActive(request)
    }

    fun applyProductPage(productPageDTO: ProductPageDTO?) {
        val offersData = productPageDTO?.offers
        val priceHistory = productPageDTO?.priceHistoryDays

        // A null anywhere in this chain leaves currentPrice as it was. setupAlertSuggestion below
        // is still called either way.
        offersData?.bestOffer?.salesCondition?.price?.let { currentPrice = it.toDouble() }

        priceHistory?.alertSuggestion?.let { suggestion = it }
        view.setupAlertSuggestion()
    }

    override fun getSuggestion(): PriceAlertSuggestionDTO? = suggestion
}
