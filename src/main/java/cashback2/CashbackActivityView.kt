/*
 * Lists the calls a presenter makes to draw the cashback history. They cover the logged-in and
 * logged-out states, the loading, available, error and unavailable states, the status filters,
 * history rows and cells, and paging with see more. The interface fixes no call order. Each
 * implementation decides what each call draws.
 */
package cashback2

import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus

/**
 * The view of the cashback history, driven by [CashbackActivityPresenter].
 */
interface CashbackActivityView {
    fun showFilters(status: AccountActivityStatus?)
    fun showLoggedInState()
    fun showLoggedOut()
    fun resetView()
    fun reloadHistory()
    fun filterHistory(status: AccountActivityStatus?)
    fun hideLoading()
    fun setStateLoading()
    fun setStateAvailable()
    fun setStateError()
    fun setStateUnavailable(status: AccountActivityStatus?)
    fun addHistoryCell(cell: com.galsalin.wallet.history.cell.WalletHistoryCell)
    fun showHistoryItems(list: List<AccountActivityDTO>, status: AccountActivityStatus?)
    fun showSeeMore()
    fun hideSeeMore()
    fun showLoadComplete()
}
