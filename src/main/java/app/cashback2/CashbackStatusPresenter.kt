/*
 * Turns an account-activity status into view calls. bindStatus is the listener entry point and
 * passes its arguments unchanged to renderStatus, which is the only code that touches the view.
 * Most statuses pick one icon-and-text pair, UNKNOWN shows an error, and REDEEMED picks a redeem
 * variant.
 */
package app.cashback2

import app.format.FormatUtils
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus.*

class CashbackStatusPresenter(private val view: CashbackStatusView) : CashbackStatusListener {

    private fun renderStatus(status: AccountActivityStatus, date: String?, fastLane: Boolean, expirateAt: String?){
        when(status){

            PENDING_APPROVAL -> {
                view.setIdentifiedOrderIcons()
                view.setIdentifiedOrderText(date)
            }

            PENDING-> {
                view.setPendingCashbackIcons()
                view.setPendingCashbackText(date)
            }

            CANCELED -> {
                view.setRefusedCashbackIcons()
                view.setRefusedCashbackText(date)
            }

            COMPLETED -> {
                view.setApprovedCashbackIcons()
                view.setApprovedCashbackText(date)
                // The expiration date is shown only when expirateAt is non-empty and daysUntil
                // gives 90 or less; for example, 30 shows it and 120 does not.
                if (!expirateAt.isNullOrEmpty()){
                    val daysUntil = FormatUtils.daysUntil(expirateAt)!!
                    if (daysUntil <= 90) view.setDateExpirate(FormatUtils.formatExpiration(expirateAt))
                }
            }

            UNKNOWN -> {
                view.setError()
            }

            REDEEMED -> {
                // fastLane decides between the automatic and the regular redeem display.
                if (fastLane) view.setAutomaticRedeem()
                else view.setRedeem()
            }

            else -> {
                // Any other status leaves the view as it was.
                return
            }
        }
    }


    override fun bindStatus(statusDTO: AccountActivityStatus, date: String?, fastLane: Boolean, expirateAt: String?) {
        renderStatus(statusDTO, date, fastLane, expirateAt)
    }
}
