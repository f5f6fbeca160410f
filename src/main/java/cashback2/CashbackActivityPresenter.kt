/*
 * Loads the cashback activity list for a logged-in user through CashbackAPI and moves a
 * CashbackActivityView between its loading, empty, error and list states. load is the entry point.
 * changeStatus records a new filter, sets filterChanged, resets the view and calls load again.
 * load in turn calls requestPage, which cancels the previous request instance before starting the
 * next one. Until a filter change the screen shows a short preview with a see-more control; after
 * one it shows the whole page in a single list.
 */
package cashback2

import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO as CashbackListItemDTO

class CashbackActivityPresenter(view: CashbackActivityView) {

    var view: CashbackActivityView = view
        private set

    private var activities: List<CashbackListItemDTO>? = null
    var status: AccountActivityStatus? = AccountActivityStatus.UNKNOWN
    private var previewCount = PREVIEW_COUNT
    private var filterChanged = false
    private var request: NetworkRequestInstance? = null

    fun load() {
        view.showFilters(status)
        if (UserUtil.isLoggedIn()) {
            view.showLoggedInState()
            requestPage(resolveLimit(), 0, status)
        } else {
            view.hideLoading()
            view.showLoggedOut()
        }
    }

    fun changeStatus(newStatus: AccountActivityStatus?) {
        status = newStatus
        filterChanged = true
        view.resetView()
        load()
    }

    fun requestPage(limit: Int, offset: Int, status: AccountActivityStatus?) {
        request?.let { NetworkUtils.cancelInstance(it) }
        request = CashbackAPI.getActivities(limit, offset, status,
            object : ResponseCallback<List<CashbackListItemDTO>> {
                override fun onLoading() {
                    view.setStateLoading()
                }

                override fun onSuccess(response: List<CashbackListItemDTO>) {
                    // The filter is stored on the presenter only when a response arrives, and it
                    // is the status this particular request was started with.
                    this@CashbackActivityPresenter.status = status
                    activities = response
                    view.hideLoading()
                    view.showFilters(this@CashbackActivityPresenter.status)
                    if (response.isEmpty()) {
                        view.setStateUnavailable(this@CashbackActivityPresenter.status)
                    } else if (filterChanged) {
                        view.hideSeeMore()
                        view.setStateAvailable()
                        view.showHistoryItems(response, status)
                        view.showLoadComplete()
                    } else {
                        showResults(response)
                    }
                }

                override fun onFailure(e: HttpException) {
                    view.hideLoading()
                    view.setStateError()
                }
            }
        )
    }

    /**
     * Asking for previewCount + 1 items (3 + 1 = 4) lets showResults tell whether more than three
     * exist. filterChanged is never cleared in this class, so after the first filter change every
     * later load asks for 50.
     */
    private fun resolveLimit(): Int = if (filterChanged) FULL_PAGE_LIMIT else previewCount + 1

    private fun showResults(activities: List<CashbackListItemDTO>) {
        // If 4 items come back, 4 > 3, so see-more appears and only the first three are shown.
        // With 3 or fewer items the control is hidden and all of them are shown.
        if (activities.size <= previewCount) {
            view.hideSeeMore()
        } else {
            view.showSeeMore()
        }
        view.setStateAvailable()
        view.showHistoryItems(activities.take(previewCount), status)
    }

    companion object {
        private const val PREVIEW_COUNT = 3
        private const val FULL_PAGE_LIMIT = 50
    }
}
