/*
 * Loads the cashback balance and maps it, the configured minimum cashout value and remote flags
 * onto states of a CashbackView. refresh first passes the minimum to the view, then fetches the
 * balance when a user is logged in or shows the logged-out state otherwise. A successful fetch
 * stores the balance and updates expiry, progress and the autocashout banner, then picks a final
 * state, where linked bank accounts under ENABLE_PAN_AUTOCASHOUT take precedence.
 * resolveBalanceEvent later classifies the stored balance for analytics.
 */
package app.wallet

import analytics2.AnalyticsHelper
import com.telvelor.androidappevents.AppEvents
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountBalanceDTO
import com.galsalin.zoomnetwork.api.cashback.responsemodel.NextCashbackToExpire
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil
import java.math.BigDecimal

class WalletBalancePresenter(val view: CashbackView) {

    /**
     * Read once at construction, so later config changes are not seen; a null value sends
     * fetchBalance to the error state unless an earlier branch returns first.
     */
    private val minValue: Float? = CashbackConfigStorage.getCashbackConfig().minCashoutValue
    /**
     * Set only by a successful fetch; a failed fetch leaves the earlier value in place.
     */
    var balance: BigDecimal? = null
        private set
    /**
     * Assigned only in resolveBalanceEvent, and it keeps its last value when a later call skips
     * the assignment.
     */
    private lateinit var ga4Info: AppEvents.Wallet.Balance

    /**
     * Applies only with ENABLE_PAN_AUTOCASHOUT on and no bank account. A balance at or above the
     * minimum shows the redeem-enabled banner; below it, the banner names the minimum. Example:
     * minimum 20 and balance 15 give showRedeemDisabledBanner(20).
     */
    private fun updateViewState(balance: Float?) {
        val user = UserUtil.getBankInfo()
        if ((user == null || !user.hasBankAccounts) && RemoteConfig.getInstance().getBoolean("ENABLE_PAN_AUTOCASHOUT")) {
            // If either value is null, no banner method is called, so the banner keeps whatever
            // state it had.
            if (balance != null && minValue != null) {
                if (balance >= minValue) {
                    view.showRedeemEnabledBanner()
                } else {
                    view.showRedeemDisabledBanner(minValue)
                }
            }
        } else {
            view.hideAutomaticBanner()
        }
    }

    /**
     * Needs a configured minimum and a stored balance, or ga4Info may never have been assigned,
     * and reading an unassigned lateinit property throws. With minimum 20: balance 15 gives
     * withoutMinimum, 0 gives zero and 25 gives minimum.
     */
    fun resolveBalanceEvent(): AppEvents.Wallet.Balance {
        val userBalance = balance?.toFloat()
        if (minValue != null && userBalance != null) {
            if (minValue > userBalance && balance?.toFloat() != 0.0f) {
                ga4Info = AnalyticsHelper.WALLETBALANCE_CLASS.withoutMinimum
            } else {
                ga4Info = if (userBalance == 0.0f) {
                    AnalyticsHelper.WALLETBALANCE_CLASS.zero
                } else {
                    AnalyticsHelper.WALLETBALANCE_CLASS.minimum
                }
            }
        }
        return ga4Info
    }

    fun refresh() {
        if (minValue != null) {
            view.setMinValue(minValue)
        }
        if (UserUtil.isLoggedIn()) {
            fetchBalance()
        } else {
            view.setStateNotLogged()
        }
    }


    fun handleExpiration(days: Int?) {
        // Only null, 0 and values above 90 hide the notice; for example, 30 shows it and 91 hides
        // it.
        if (days == null || days == 0 || days > 90) {
            view.hideExpire()
        } else {
            view.showExpire()
        }
    }

    fun fetchBalance() {
        CashbackAPI.getBalance(object : ResponseCallback<AccountBalanceDTO> {
            override fun onLoading() {
                view.setStateLoading()
            }

            override fun onSuccess(data: AccountBalanceDTO?) {
                val response = data as AccountBalanceDTO
                val expiration: NextCashbackToExpire? = response.nextCashbackToExpire
                handleExpiration(expiration?.daysToExpire)
                // resolveBalanceEvent reads this stored value.
                balance = response.bonus
                view.reset()
                view.showBalance(response)
                view.setProgress(response.bonus.toFloat())
                updateViewState(response.bonus.toFloat())
                if (RemoteConfig.getInstance().getBoolean("ENABLE_PAN_AUTOCASHOUT")) {
                    val user = UserUtil.getBankInfo()
                    // With autocashout on and a linked bank account, the flow
                    // stops here and the checks below are skipped.
                    if (user != null && user.hasBankAccounts) {
                        // A positive balance shows the redeem panel, and zero or less shows the
                        // hero.
                        if (response.bonus.toFloat() > 0f) {
                            view.showPanRedeem()
                        } else {
                            view.showPanHero()
                        }
                        return
                    }
                }
                // Reached only when the bank-account branch did not return, and it marks the
                // balance available whatever its size.
                if (RemoteConfig.getInstance().getBoolean("BYPASS_CASHBACK_BALANCE")) {
                    view.setStateAvailable()
                    return
                }
                if (minValue == null) {
                    view.setStateError()
                } else {
                    // Example: minimum 20 and balance 20 set the available state, and with
                    // DISABLE_WALLET_REDEEM on, disabled is set right after. Below the minimum, no
                    // state call follows the earlier reset.
                    if (response.bonus.toFloat() >= minValue) {
                        view.setStateAvailable()
                        if (RemoteConfig.getInstance().getBoolean("DISABLE_WALLET_REDEEM")) {
                            view.setStateDisabled()
                        }
                    }
                }

            }

            override fun onFailure(e: HttpException) {
                // balance keeps its previous value.
                view.setStateError()
                view.reset()
            }
        })
    }
}
