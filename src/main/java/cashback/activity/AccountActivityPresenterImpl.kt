/*
 * Turns an account activity detail into calls on ActivityView, choosing the layout by the event
 * type. Cashback and cashout events both bind the purchase date, the merchant logo and the amount,
 * colored by status. Cashback also shows the percent line, and cashout may show the canceled hero.
 * A null model, a null type or any other type binds nothing.
 */
package cashback.activity

import app.format.FormatUtils
import app.resources3.ColorIds
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityType

class AccountActivityPresenterImpl(private val view: ActivityView) : ActivityPresenter {

    override fun onDetailReceived(model: AccountActivityDetailDTO?) {
        // The safe calls make a null model or event fall to the empty else branch.
        when (model?.accountEvent?.type) {
            AccountActivityType.CASHBACK -> bindCashbackDetails(model)
            AccountActivityType.CASHOUT -> bindCashoutDetails(model)
            else -> {
            }
        }
    }

    private fun bindCashbackDetails(model: AccountActivityDetailDTO?) {
        bindActivityDate(model)
        bindImage(model)
        bindCashbackBonus(model)
        view.setStoreName(model?.accountEvent?.summary)
        view.setCashbackHeroIcon()
        // For example, percentCashback 5 gives "5 de " followed by purchaseValue as formatted by
        // FormatUtils.
        if (model?.percentCashback == null) {
            view.hideCashbackDetail()
        } else {
            view.setCashbackDetail(
                model.percentCashback
                    .toString() + " de " + FormatUtils.formatCurrencyDefault(model.purchaseValue, null)
            )
        }
    }

    private fun bindCashoutDetails(model: AccountActivityDetailDTO?) {
        bindActivityDate(model)
        bindImage(model)
        bindCashbackBonus(model)
        val status = model?.accountEvent?.statusFilter
        // A canceled cashout gets the canceled hero first, and the cashout hero icon is still
        // applied afterwards.
        if (status === AccountActivityStatus.CANCELED) {
            view.setCanceledCashoutHero()
        }
        view.setCashoutHeroIcon()
        view.setStoreName(model?.accountEvent?.summary)
    }

    private fun bindCashbackBonus(model: AccountActivityDetailDTO?) {
        val cashbackAmount = model?.accountEvent?.amount?.toDouble()
        // Only an exact 0.0 hides the detail; a null amount is not equal to 0.0, so it goes to
        // setCashbackBonus as null.
        if (cashbackAmount == 0.0) {
            view.hideCashbackDetail()
        } else {
            view.setCashbackBonus(cashbackAmount, statusColor(model?.accountEvent?.statusFilter))
            // The value is struck through for the expired and duplicate types, or for any event
            // whose status is CANCELED.
            if (model?.accountEvent?.type === AccountActivityType.EXPIRED
                || model?.accountEvent?.type === AccountActivityType.EXPIRED_PENDING
                || model?.accountEvent?.type === AccountActivityType.CANCELED_DUPLICATE
                || model?.accountEvent?.statusFilter === AccountActivityStatus.CANCELED
            ) {
                view.strikeThroughValue()
            }
        }
    }

    private fun statusColor(status: AccountActivityStatus?): Int {
        // A null or unlisted status falls back to neutral_low_light.
        return when (status) {
            AccountActivityStatus.PENDING_APPROVAL -> ColorIds.highlight
            AccountActivityStatus.PENDING -> ColorIds.warning
            AccountActivityStatus.COMPLETED -> ColorIds.positive
            AccountActivityStatus.REDEEMED -> ColorIds.neutral_low_medium
            else -> ColorIds.neutral_low_light
        }
    }

    private fun bindImage(model: AccountActivityDetailDTO?) {
        // Without a merchant id, setImage is not called and the view keeps its current image.
        if (model?.merchantId != null) {
            view.setImage("https://images.example/prod/cupons/" + model.merchantId + "-Logo-80x80.png")
        }
    }

    private fun bindActivityDate(model: AccountActivityDetailDTO?) {
        if (model?.purchaseDate != null) {
            view.setActivityDate(
                FormatUtils.formatWithPattern(model.purchaseDate!!, "'Data da compra:' dd/MM/yyyy")
            )
        } else {
            view.hideActivityDate()
        }
    }
}
