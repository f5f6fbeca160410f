/*
 * Hosts a price-alert editor in a bottom sheet. Each start logs an analytics event, looks up the
 * editor view and configures it from the stored product, price, suggestion, target and source
 * values. The editor's completion callback notifies the optional state listener and then
 * dismisses. updatePrice lets the caller swap in a new price and suggestion and reconfigure the
 * editor in place.
 */
package alert

import androidx.appcompat.app.AppCompatActivity
import analytics2.AnalyticsHelper
import app.events2.DialogStyle
import app.resources9.CreditLayoutResources
import app.resources9.StringRes
import app.resources9.ViewIds
import com.telvelor.androidappevents.AppEvents
import com.galsalin.zoomatoms.molecules.alert.alertsetter.AlertSetter
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.sharedmodels.PriceAlertSuggestionDTO

class AlertSetterDialog(private val activity: AppCompatActivity?,
                        private val productId: Int?,
                        private var currentPrice: Double?,
                        private var targetPrice: Double?,
                        private var priceSuggestion: PriceAlertSuggestionDTO?,
                        private var alertSetterSource: DialogStyle = DialogStyle.DIALOG,
                        private var product: ProductPageProductDTO.ProductPageProdDTO? = null,
                        private var pageType: AppEvents.Favorites.PageTypeEnum) : BaseAlertDialog(activity) {

    /**
     * Returns this dialog, so the listener can be chained onto construction before the dialog is
     * shown.
     */
    fun setOnAlertStateChanged(onAlertStateChanged: () -> Unit) = apply {
        this.onAlertStateChanged = onAlertStateChanged
    }

    private var onAlertStateChanged: (() -> Unit)? = null

    fun updatePrice(price: Double?, suggestion: PriceAlertSuggestionDTO?) {
        currentPrice = price
        priceSuggestion = suggestion
        // Before onStart the editor is still null and setup is skipped, but the new values are
        // kept and used when onStart calls showAlertSetter.
        showAlertSetter()
    }

    private var alertSetter: AlertSetter? = null

    override fun getLayoutId() : Int = CreditLayoutResources.alert_setter_dialog

    override fun getDialogTag() : String = "AlertSetterDialog"

    override fun getActionView() : Nothing? = null

    override fun onStart() {
        super.onStart()
        AnalyticsHelper.trackEventWithValue(
            context,
            context?.getString(StringRes.ga_category_price_alert_modal),
            context?.getString(StringRes.ga_event_action_open_price_alert_modal),
            "",
            null
        )

        alertSetter = view?.findViewById(ViewIds.alert_setter_dialog_content)

        showAlertSetter()
    }

    private fun showAlertSetter() {
        alertSetter?.setup(activity, productId, currentPrice, priceSuggestion,
            alertSetterSource, product, targetPrice, pageType) {
            // Notify first, then close. With no listener set, only the dismiss happens.
            onAlertStateChanged?.invoke()
            dismiss()
        }
    }
}
