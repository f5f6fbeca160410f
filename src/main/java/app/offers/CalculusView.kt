/*
 * A view contract for an offer screen, with show and hide calls for the cash or instalment option,
 * shipping, cashback, coupon and feedback, and track calls for the cash, instalment, understand,
 * like and dislike clicks. The options and cashback take Float amounts, while shipping, coupon and
 * the tracked value take Double.
 */
package app.offers

import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.CashbackFormula.ModalityCashbackType

interface CalculusView {
    fun setupOptionListeners()
    fun hideInCashOrParcelable()
    fun showProductOfferTitle(value: String?)
    fun showParcelableWithoutInstallments(legend: String?, value: Float?)
    fun showParcelableWithInstallments(legend: String?, value: Float?)
    fun showInCashOption(value: Float?)
    fun showShipping()
    fun showShippingValue(value: Double?)
    fun hideShipping()
    fun showCashback(value: Float?, percentage: String?, type: ModalityCashbackType)
    fun showCoupon(value: Double?)
    fun setCashbackModality(modalityCashbackType: ModalityCashbackType)
    fun hideCashbackViews()
    fun hideCoupon()
    fun hideFeedbackSection()
    fun hideFeedback()
    fun onClose()
    /**
     * The cash and instalment trackers require a non-null value, while the understand, like and
     * dislike trackers accept null.
     */
    fun trackInCashClick(productImage: String?, legend: String?, offerId: String?, value: Double)
    fun trackInParcelableClick(productImage: String?, legend: String?, offerId: String?, value: Double)
    fun trackUnderstandClick(productImage: String?, legend: String?, offerId: String?, value: Double?)
    fun trackLikeClick(productImage: String?, legend: String?, offerId: String?, value: Double?)
    fun trackDislikeClick(productImage: String?, legend: String?, offerId: String?, value: Double?)
}
