package cashback.activity

import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO

/**
 * Binds an account activity's details onto an [ActivityView].
 */
interface ActivityPresenter {
    fun onDetailReceived(model: AccountActivityDetailDTO?)
}
