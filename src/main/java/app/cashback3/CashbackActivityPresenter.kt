/*
 * Loads a page of cashback account activities and passes the request's progress to the view:
 * setStateLoading while loading, setStateError on an HttpException, and showActivities with the
 * returned list on success. The presenter keeps no state of its own, and each loadActivity call
 * issues one request.
 */
package app.cashback3

import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

class CashbackActivityPresenter(val view: CashbackActivityView) {

    /**
     * size, page and status are passed to the API unchanged.
     */
    fun loadActivity(size: Int, page: Int, status: AccountActivityStatus) {
        CashbackAPI.getActivities(size, page, status, object : ResponseCallback<List<AccountActivityDTO>> {

            override fun onLoading() = view.setStateLoading()

            override fun onFailure(exception: HttpException) = view.setStateError()

            override fun onSuccess(data: List<AccountActivityDTO>) = handleActivities(data)

            fun handleActivities(response: List<AccountActivityDTO>) {
                view.showActivities(response)
            }
        })
    }
}
