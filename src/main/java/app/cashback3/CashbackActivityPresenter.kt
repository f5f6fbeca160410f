package app.cashback3

import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

class CashbackActivityPresenter(val view: CashbackActivityView) {

    /**
     * size, page and status are passed to the API unchanged.
     */
    fun loadActivity(size: Int, page: Int, status: AccountActivityStatus) {
        CashbackAPI.getActivities(size, page, status, object : ResponseCallback {

            override fun onLoading() = view.setStateLoading()

            override fun onFailure(exception: HttpException) = view.setStateError()

            // Generics are erased, so this checks only that data is a List. Wrong element types
            // fail later, when the view reads them. Null data throws here.
            override fun onSuccess(data: Any?) = handleActivities(data as List<AccountActivityDto>)

            fun handleActivities(response: List<AccountActivityDto>) {
                view.showActivities(response)
            }
        })
    }
}
