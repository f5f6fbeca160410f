/*
 * Drives the wallet activity details screen. onActivityUpdated stores the activity, sets up the
 * view sections by activity type and status, and then requests the activity's details. The
 * presenter passes itself as the ResponseCallback, so onLoading, onSuccess and onFailure come back
 * to it. onSuccess forwards to onDetailLoaded, which uses the stored activity's type to choose
 * between timeline updates and receipt info. The callbacks that touch the view first check isAdded
 * and do nothing while the view is detached.
 */
package app.wallet.activity

import com.galsalin.wallet.research.WalletResearch
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityType
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback

class WalletActivityDetailsPresenter(private val view: ActivityDetailsView) : ActivityDetailsPresenter, ResponseCallback<AccountActivityDetailDTO> {

    /**
     * Kept so that onDetailLoaded can branch on the type of the activity that triggered the
     * request.
     */
    private var activity: AccountActivityDTO? = null
    /**
     * Handle of the last request; it is used to skip a duplicate fetch and by cancelRequest.
     */
    private var request: NetworkRequestInstance? = null

    override fun onLoading() {
        if(view.isAdded()) {
            view.showLoading()
            view.clearTimeline()
        }
    }

    override fun onSuccess(response: AccountActivityDetailDTO) {
       onDetailLoaded(response)
    }

    override fun onFailure(exception: HttpException) {
        if(view.isAdded()) {
            view.hideLoading()
            view.showTimeline()
            view.hideResearch()
            view.showError()
        }
    }

    override fun onActivityUpdated(activity: AccountActivityDTO?) {
        // The activity is stored before the isAdded check, but a detached view returns early, so
        // no fetch is started.
        this.activity = activity
        if(!view.isAdded()){
            return
        }
        // A null or unlisted type leaves the sections unchanged, but the details are still
        // fetched.
        when(activity?.type){
            AccountActivityType.CASHBACK->{
                view.showCashbackStatus()
                view.hideCashoutInfo()
                view.showFaq()

                // Research is shown only for pending or redeemed cashback; any other status leaves
                // its current state.
                when(activity?.status){
                    AccountActivityStatus.PENDING -> view.showResearch(
                        WalletResearch.ResearchType.WALLET_PENDING)
                    AccountActivityStatus.REDEEMED -> view.showResearch(
                        WalletResearch.ResearchType.WALLET_REDEEMED)
                    else -> {}
                }
            }
            AccountActivityType.CASHOUT -> {
                view.showCashoutInfo()
                view.hideCashbackStatus()
                view.showHeroDivider()
                view.hideResearch()
                view.hideFaq()

                // Canceled or pending cashouts keep research hidden; every other status shows the
                // cashout research.
                if(activity?.status == AccountActivityStatus.CANCELED
                    || activity?.status == AccountActivityStatus.PENDING) {
                    view.hideResearch()
                } else {
                    view.showResearch(WalletResearch.ResearchType.CASHOUT)
                }
            }
            else -> {}
        }
        fetchActivityDetails(activity?.id)
    }

    private fun fetchActivityDetails(id: String?) {
        // No request is made for a blank id or while the previous request is still active, so
        // repeated updates do not stack calls.
        if (id.isNullOrBlank() || NetworkUtils.isInstanceActive(request)) {
            return
        }
        request = CashbackAPI.getTransactionDetail(id, this)
    }

    fun onDetailLoaded(detail: AccountActivityDetailDTO) {
        if (!view.isAdded()) {
            return
        }
        view.hideLoading()
        view.showTimeline()
        view.showHero(detail)

        // The type comes from the stored activity, not from the response.
        when(activity?.type) {
            AccountActivityType.CASHBACK -> {
                // Cashback timeline updates are shown only when the event update is present.
                val eventUpdate = detail.accountEvent?.eventUpdate
                if(eventUpdate!=null) {
                    view.showTimelineUpdates(eventUpdate)
                }
            }
            AccountActivityType.CASHOUT -> {
                view.showReceiptInfo(detail)
            }
            else -> {}
        }
    }

    override fun cancelRequest() {
        NetworkUtils.cancelInstance(request)
    }

    override fun toString(): String {
        return "WalletActivityDetailsPresenter(view=$view)"
    }

    /**
     * Equality and hashCode depend only on the view, so two presenters on the same view are equal
     * whatever their activity or request.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is WalletActivityDetailsPresenter) {
            return false
        }
        if (view != other.view) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }
}
