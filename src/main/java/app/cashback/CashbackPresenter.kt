package app.cashback

import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountBalanceDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil

/**
 * Drives the cashback view through two chained requests: the balance first, then pending
 * activities only when that balance is positive.
 */
class CashbackPresenter(val view: CashbackView) {

    fun loadBalance() {
        // Logged-out users get the empty state with a zero amount, and no request is made.
        if (!UserUtil.isLoggedIn()) {
            view.showEmpty(0f)
            return
        }
        CashbackAPI.getBalance(object : ResponseCallback<AccountBalanceDTO> {
            override fun onSuccess(dto: AccountBalanceDTO) {
                // A null balance only ends loading and leaves the rest of the view untouched
                if (dto.futureBonus == null) view.hideLoading()
                // Zero or negative balances end in the empty state. A balance of 12.5 moves on to
                // the activity request without hiding loading, so the indicator stays up across
                // both calls.
                dto.futureBonus?.toFloat()?.let { balance ->
                    if (balance > 0f) fetchPendingActivities(balance)
                    else {
                        view.hideLoading()
                        view.showEmpty(0f)
                    }
                }
            }

            override fun onFailure(exception: HttpException) {
                // A failure at either stage hides loading before showing the error.
                view.hideLoading()
                view.showError()
            }

            override fun onLoading() = view.showLoading()
        })
    }

    /**
     * The balance from the first call is carried here, so each view method below receives that
     * same amount.
     */
    private fun fetchPendingActivities(balance: Float) {
        // Only the first page (10 items, offset 0) of pending activities is requested. Any pending
        // entry shows the next release and its breakdown; none shows the empty state.
        CashbackAPI.getActivities(10, 0, AccountActivityStatus.PENDING, object : ResponseCallback<List<AccountActivityDTO>> {
            override fun onSuccess(activities: List<AccountActivityDTO>) {
                view.hideLoading()
                if (activities.isNotEmpty()) {
                    view.showNextRelease(balance)
                    view.showBreakdown(activities, balance)
                } else view.showEmpty(balance)
            }

            override fun onFailure(exception: HttpException) {
                view.hideLoading()
                view.showError()
            }

            override fun onLoading() = view.showLoading()
        })
    }
}
