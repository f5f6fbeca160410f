/*
 * Loads the list of banks from CashbackAPI once the view exists, shows it in a RecyclerView, and
 * lets the user narrow it by typing in a search field. Picking a bank writes a PIX credit party
 * built from that bank into the cashoutRequest given to the constructor. It then opens
 * BankAccountFormActivity with that same request and logs an analytics click. The fetched list is
 * kept in bankList, which both the adapter and the text filter read. The error view is shown when
 * loading fails or when no bank matches the typed text.
 */
package app.cashout3

import analytics2.AnalyticsHelper
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import bank.list.BankAdapter
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.wallet.cashoutbank.bankform.BankAccountFormActivity
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.responsemodel.BankInformationDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback
import app.format.removeAccents
import kotlinx.android.synthetic.main.fragment_bank_list.*
import app.ui.makeInvisible
import app.ui.show
import walletresources.LayoutIds
import app.resources8.StringIds

class CashoutBankListFragment(private var cashoutRequest: CashoutRequest?) : BaseLoadingFragment() {

    override fun setContentView(): Int = LayoutIds.fragment_bank_list

    override fun enableSwipeRefresh(): Boolean = false

    override fun onErrorClickRetryLoading() {
        
    }
    override fun onSwipeRefresh() {

    }

    override fun setLoadingContentView(): Int? = null

    private var bankList: MutableList<BankInformationDTO?>? = null
    private var screenName: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, isSavedInstance: Boolean) {
        // Falls back to an empty screen name when the host activity is not a BaseActivity; the
        // name is only used for the analytics event.
        this.screenName = (this.activity as? BaseActivity)?.getScreenName() ?: ""
        fetchBankList()
    }

    private fun fetchBankList() {
        CashbackAPI.getBankList(object : ResponseCallback<List<BankInformationDTO>?> {
            override fun onSuccess(t: List<BankInformationDTO>?) {
                // The response can arrive after the fragment is detached, so views are touched
                // only while it is still added.
                if (isAdded) {
                    bank_error.makeInvisible()
                    // A null response leaves bankList null, so the adapter gets null and every
                    // later search yields a null result and shows the error.
                    bankList = t?.toMutableList()
                    setupBankList()
                }
            }

            override fun onFailure(exception: HttpException) {
                if (isAdded) {
                    bank_error.show()
                }
            }

            override fun onLoading() {}
        })
    }

    private fun setupBankList() {
        bank_list_rv.layoutManager = LinearLayoutManager(activity)

        val bankAdapter = BankAdapter(activity, bankList) {
            // Only amount and the credit party are filled; the other PIX fields are null. With a
            // null cashoutRequest nothing is written, but the form is still opened with null.
            cashoutRequest?.pixData =
                CashoutRequest.PixData(
                    transactionId = null, key = null, keyType = null, text = null, dateTime = null, status = null,
                    amount = cashoutRequest?.amount,
                    creditParty = CashoutRequest.PixData.CreditParty(
                        code = it.code,
                        bank = it.ispb,
                        name = cashoutRequest?.accountData?.name,
                        bankName = it.name
                    )
                )

            BankAccountFormActivity.open(activity, cashoutRequest)
            AnalyticsHelper.trackEvent(
                context,
                screenName,
                context?.getString(StringIds.ga_event_action_click_cashout_keys_bank)
            )
        }

        bank_list_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Keeps a bank when its code starts with the typed text, or when its name starts
                // with it after both pass through removeAccents, ignoring case in both checks; for
                // example "00" matches code "001". Empty text keeps every bank whose code or name
                // is non-null, and null entries are always dropped.
                val filteredBankList = bankList?.filter {
                    (it?.code?.startsWith(editable.toString(), true) == true) || (it?.name?.removeAccents()?.startsWith(editable.toString().removeAccents(), true) == true)
                }

                bankAdapter.updateItems(filteredBankList?.toMutableList())

                if (filteredBankList.isNullOrEmpty()) {
                    bank_error.show()
                } else {
                    bank_error.makeInvisible()
                }
            }
        });

        bank_list_rv.adapter = bankAdapter
    }

}
