package app.wallet.activity

import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO

/**
 * The presenter of one statement entry's details: it is given the entry, loads its details and
 * can cancel that request.
 */
interface ActivityDetailsPresenter {
    fun onActivityUpdated(activity: AccountActivityDTO?)
    fun cancelRequest()
}
