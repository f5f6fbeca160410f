package wallet

import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountBalanceDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil

/**
 * Drives the home cashback banner ([BalanceView]): logged in, the active state with the wallet
 * balance; logged out, the notice with the login button. Its view event is sent once, the first
 * time the banner is mostly visible after being enabled; a tap opens the wallet.
 */
class BalanceBannerPresenter(private val view: BalanceView) : ToggleCallbacks {

    private var enabled = true

    override fun show() {
        if (!UserUtil.isLoggedIn) {
            view.showNotice()
            return
        }
        view.hideEmpty()
        CashbackAPI.getBalance(object : ResponseCallback<AccountBalanceDTO> {
            override fun onLoading() = view.setBusy(true)

            override fun onSuccess(obj: AccountBalanceDTO) {
                view.setBusy(false)
                view.setBalance(obj.bonus.toFloat())
            }

            override fun onFailure(th: HttpException) {
                view.setBusy(false)
                view.setBalance(null)
                view.showError()
            }
        })
    }

    override fun hide() {
        if (!enabled) return
        enabled = false
        if (UserUtil.isLoggedIn) view.finish() else view.showEmpty()
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun reset() {
        if (UserUtil.isLoggedIn) view.hideBanner() else view.hideNotice()
        view.onReset()
    }
}
