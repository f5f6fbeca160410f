/*
 * Turns a bound cashback modality and store name into calls on a CashbackView: a subtitle, a
 * button that depends on login, and a list of rate rows. bind stores the data and render pushes it
 * out, always in the order subtitle, button, category rows, offer range row, whole-store row.
 */
package cashback

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.util.UserUtil
import app.format.FormatUtils

class CashbackPresenterImpl(private val view: CashbackView) : CashbackPresenter {

    private var modality: ProductPageOffersDTO.CashbackModality? = null
    private var storeName: String? = null

    private fun updateSubtitle() {
        val categories = modality?.categories
        // With no categories and no offer rates, the wording drops "até" and "de volta". Any
        // category or offer rate switches it to the up-to wording.
        val subtitle =
                if (categories.isNullOrEmpty() && modality?.offerRates == null) {
                    "Receba ${FormatUtils.formatPercent(modality?.bestFormula)} na $storeName"
                } else {
                    "Receba até ${FormatUtils.formatPercent(modality?.bestFormula)} de volta na $storeName"
                }
        view.setSubtitle(subtitle)
    }

    private fun updateActionButton() {
        val isLogged = UserUtil.isLoggedIn()

        // Logged-in users get no icon and the plain go-to-store text; other users see the icon and
        // the text that also activates cashback.
        if (isLogged) {
            view.hideIcon()
            view.setActivateButtonText("Ir à loja com cashback")
        } else {
            view.showIcon()
            view.setActivateButtonText("Ativar cashback e ir à loja")
        }
    }

    private fun addCategoryRows() {
        modality?.categories?.forEach {
            // Categories with a null or empty name are skipped, so the fallback to an empty string
            // is never reached.
            if (it.name.isNullOrEmpty()) return@forEach
            view.addCategory(it.name ?: "", FormatUtils.formatPercent(it.cashbackRate))
        }

    }

    private fun addOfferRates() {

        modality?.offerRates?.let { rates ->

            if (rates.min == null && rates.max == null) return

            // Equal bounds give one value and a single missing bound gives the other. Two
            // different bounds give both values joined by a hyphen, so min 2 and max 5 give the
            // two formatted percents around a hyphen.
            val rateText =
                    if (rates.min == rates.max) {
                        FormatUtils.formatPercent(rates.max)
                    } else if (rates.min == null) {
                        FormatUtils.formatPercent(rates.max)
                    } else if (rates.max == null) {
                        FormatUtils.formatPercent(rates.min)
                    } else {
                        "${FormatUtils.formatPercent(rates.min)}-${FormatUtils.formatPercent(rates.max)}"
                    }
            view.addCategory("Ofertas selecionadas", rateText)
        }
    }

    private fun addStoreRateRow() {

        // Without an allMerchant rate, no store row is added.
        if (modality?.allMerchant == null) return

        // Uses the same test as the subtitle: the row names the whole store when it is the only
        // rate, and the rest of the store otherwise.
        val subtitle = if (modality?.categories.isNullOrEmpty() && modality?.offerRates == null) {
            "Na loja toda"
        } else {
            "No resto da loja"
        }

        view.addCategory(subtitle, FormatUtils.formatPercent(modality?.allMerchant))
    }

    /** Render view
     */
    override fun render() {
        // Called after bind; with nothing bound, the modality is null, so no rows are added and
        // the subtitle has no store name.
        updateSubtitle()
        updateActionButton()
        addCategoryRows()
        addOfferRates()
        addStoreRateRow()
    }

    /** Set the modality and store name to render
     */
    override fun bind(modality: ProductPageOffersDTO.CashbackModality?, storeName: String?) {
        this.modality = modality
        this.storeName = storeName
    }

    /** Close the view
     */
    override fun close() {
        view.close()
    }
}
