/*
 * Display contract for a product offer: cashback and cashback-program details with their
 * conditions, promotions, and paired show and hide calls for freight, final price, the
 * international label and the footer, plus a long enter animation.
 */
package app.product.offers

import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO

interface ProductOffersView {
    fun setLongEnterAnimation()
    fun showCashbackDetails(rate: String?, value: String?)
    fun showZoomCashbackDetails(rate: String?, value: String?, totalCashback: Float?)
    fun showZoomCashbackConditions(rate: String?, totalCashback: Float?)
    fun showPromotions(promotions: List<AppliedPromotionDTO>?)
    fun hidePromotions()
    fun showFreight()
    fun hideFreight()
    fun showFinalPrice()
    fun hideFinalPrice()
    fun hideCashbackContainer()
    fun hideCashbackInfo()
    fun hideZoomCashbackInfo()
    fun showInternational()
    fun hideInternational()
    fun hideFooter()
    fun showFooter()
}
