/*
 * Fetches banks from BnplAPI, lets the user filter them by typing, and fills the pending
 * CashoutRequest's pixData with the bank the user taps before opening BankAccountFormActivity.
 * onViewCreated records the host's screen name and starts the fetch. Only a successful fetch
 * stores the list and attaches the adapter and search listener, so typing has no effect before
 * data arrives. The banks field keeps the unfiltered list, which each keystroke filters afresh.
 * The bank_error view marks both a failed fetch and a search with no matches.
 */
package loan.banklist

import analytics2.AnalyticsHelper
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.format.removeAccents
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.ViewIds
import app.ui.makeInvisible
import app.ui.showView
import bank.BankListAdapter
import com.telvelor.bnpl.bankform.BankAccountFormActivity
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomnetwork.api.bnpl.BnplAPI
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.responsemodel.BankInformationDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

/**
 * With a null request, a tap builds no pixData and still starts the form with null.
 */
class BankListFragment(private var request: CashoutRequest?) : BaseLoadingFragment(){

    /**
     * Full list from the last successful fetch; null until then.
     */
    private var banks: List<BankInformationDTO>? = null
    /**
     * Stays empty unless the host is a BaseActivity.
     */
    private var screenName:String = ""

    private fun setupBankListView(){
        requireView().findViewById<RecyclerView>(ViewIds.bank_list_rv).layoutManager = LinearLayoutManager(activity)
        // Each tap replaces any earlier pixData with one built from the tapped bank. It keeps the
        // transaction id, amount and credit party, and leaves the other fields null.
        val bankAdapter = BankListAdapter(activity, banks){ bank ->
            this.request?.pixData = CashoutRequest.PixData(
                this.request?.transactionId,
                status = null,
                keyType = null,
                amount = this.request?.amount,
                text = null,
                key = null,
                dateTime = null,
                creditParty = CashoutRequest.PixData.CreditParty(
                    name = null,
                    accountType = null,
                    bank = bank.code,
                    code = bank.ispb,
                    taxId = this.request?.accountData?.name,
                    bankName = bank.name,
                    branch = bank.name
                )
            )

            this.request?.pixData?.creditParty?.bank = bank.code

            sendClickButtonEvent(null, "pix-full")
            // The form receives the same request object, now carrying the bank data.
            BankAccountFormActivity.start(activity, this.request)
            // The event uses the screen name captured in onViewCreated.
            AnalyticsHelper.instance.trackEvent(context, screenName,  context?.getString(StringIds.ga_event_action_click_cashout_keys_bank))
        }

        requireView().findViewById<EditText>(ViewIds.bank_list_et).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // Match banks whose code or accent-insensitive name starts with the typed text
                val filteredBanks = banks?.filter { it?.code?.startsWith(text.toString(), true) == true || it?.name?.removeAccents()?.startsWith(text.toString().removeAccents(), true) == true }
                // Both fields match case-insensitively. For example, typing "00" keeps banks whose
                // code starts with "00". Empty text keeps every bank with a non-null code or name,
                // because startsWith("") is true.
                bankAdapter.setItems(filteredBanks)
                // An empty result, including one from a null banks list, shows the same error view
                // used for fetch failures.
                if(!filteredBanks.isNullOrEmpty()){
                    requireView().findViewById<AppCompatTextView>(ViewIds.bank_error).makeInvisible()
                }else{
                    requireView().findViewById<AppCompatTextView>(ViewIds.bank_error).showView()
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })

        // The adapter starts with the full list it was given at construction.
        requireView().findViewById<RecyclerView>(ViewIds.bank_list_rv).adapter = bankAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, viewLoader: Boolean) {
        (activity as? BaseActivity)?.let { screenName = it.getScreenName() }
        loadBanks()
    }

    private fun loadBanks(){
        BnplAPI.fetchBanks(object : ResponseCallback<List<BankInformationDTO>>{

            override fun onLoading() {
            }

            override fun onSuccess(data: List<BankInformationDTO>?) {
                // The isAdded check drops results that arrive after the fragment has left its
                // activity.
                if (!isAdded) return
                requireView().findViewById<AppCompatTextView>(ViewIds.bank_error).makeInvisible()
                banks = data
                // setupBankListView is only called here, so the list and search depend on this
                // fetch succeeding.
                setupBankListView()
            }

            override fun onFailure(error: HttpException) {
                if (!isAdded) return
                // On failure the list stays unbuilt; nothing in this fragment starts a new fetch.
                requireView().findViewById<AppCompatTextView>(ViewIds.bank_error).showView()
            }

        })
    }

    override fun getCategory(): String = "loan"

    override fun getAction(): String ="loan_bank_list"

    override fun setContentView(): Int = LayoutIds.fragment_bank_list

    override fun setLoadingContentView(): Int? = null

    override fun onErrorClickRetryLoading() {
    }

    override fun onSwipeRefresh() {

    }

    override fun enableSwipeRefresh(): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
