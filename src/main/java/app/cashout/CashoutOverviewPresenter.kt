/*
 * Decides which recipient details the cashout review shows, and runs the cashout call for it. When
 * it is built, it hides agency, bank and account, and shows them again only for a blank pix key
 * with the matching credit-party fields present; the CPF row follows whether the CPF is blank.
 * execute either reports success straight away when a remote flag is set, or starts
 * CashbackAPI.requestCashout with this object as the callback. The callbacks switch loading off
 * and send the view to success or error, after copying response fields into the request the
 * fragment also holds.
 */
package app.cashout

import com.galsalin.wallet.cashoutbank.bankform.BankAccountType
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.responsemodel.PixResponseDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import app.format.FormatUtils

class CashoutOverviewPresenter(private var view: CashoutView, private val request: CashoutRequest?) : CashoutListener, ResponseCallback<PixResponseDTO> {
    /**
     * The handle to the last call started, checked so that a second tap does not start a parallel
     * request.
     */
    private var networkRequest: NetworkRequestInstance? = null

    init {
        view.hideAgency()
        view.hideBank()
        view.hideAccount()
        // With a non-blank pix key, or a null request, agency, bank and account all stay hidden.
        if (FormatUtils.isBlank(request?.pixData?.key) && request != null) {
            request.pixData?.creditParty?.run {
                branch?.let {
                    view.showAgency(it)
                }
                bankName?.let {
                    view.showBank(it)
                }
                // The account is shown only when both type and number are present;
                // BankAccountType.valueOf throws for a name outside the enum, and that is caught
                // below.
                if (accountType != null && account != null) {
                    try {
                        accountType?.let {
                            view.showAccount(BankAccountType.valueOf(it).value, account)
                        }
                    } catch (e: Exception) {
                        // Unknown account type: account details stay hidden
                    }
                }
            }
        }
        if (FormatUtils.isBlank(request?.accountData?.cpf)) {
            view.hideCpf()
        } else {
            view.showCpf(request?.accountData?.cpf)
        }
    }

    override fun execute() {
        // With the flag on, no network call is made and no loading is shown; success gets the
        // request unchanged.
        val bypassBalance = RemoteConfig.getInstance().getBoolean("BYPASS_CASHBACK_BALANCE")
        if (bypassBalance) {
            view.showCashoutSuccess(request)
        } else {
            if (!NetworkUtils.isInstanceActive(networkRequest)) {
                networkRequest = CashbackAPI.requestCashout(request, this)
            }
        }
    }

    override fun onLoading() {
        view.setLoadingVisible(true)
    }

    fun onPixResponse(response: PixResponseDTO) {
        // These writes change the same object the fragment holds, so the success screen receives
        // the updated fields.
        request?.pixData?.dateTime = response.dateTime
        request?.pixData?.status = response.status
        request?.transactionId = response.transactionId

        // Existing account data is never overwritten; if the response has no creditParty, it stays
        // null.
        if (request?.accountData == null) {
            val accountData = response.creditParty?.let {
                CashoutRequest.AccountData(it.taxId, it.name)
            }

            accountData?.let { request?.accountData = it }
        }

        view.setLoadingVisible(false)
        view.showCashoutSuccess(request)
    }

    override fun onSuccess(o: PixResponseDTO?) {
        onPixResponse(o as PixResponseDTO)
    }

    /**
     * Loading is hidden before the error screen opens, matching the order used on success.
     */
    override fun onFailure(exception: HttpException) {
        view.setLoadingVisible(false)
        view.showCashoutError(NetworkUtils.getErrorMessage(exception))
    }
}
