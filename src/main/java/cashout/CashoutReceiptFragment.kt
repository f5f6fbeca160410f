/*
 * Shows a read-only cashout receipt built from a serialized CashoutRequest passed in the fragment
 * arguments. The factory puts the request in a Bundle, onViewCreated calls populateReceipt, and
 * populateReceipt reads it back into the cashoutRequest field and hands each value to a small
 * setter for its view. Every setter finds its view through requireView(), so they can only run
 * once the view exists. Swipe refresh, the loading layout and retry are turned off or do nothing,
 * because nothing is fetched.
 */
package cashout

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.format.FormatUtils
import app.format.ViewHelper
import app.resources8.ArgKeys
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.ui.makeGone
import app.ui.showView
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

class CashoutReceiptFragment : BaseLoadingFragment() {

    companion object Factory {

        /**
         * When request is null no arguments Bundle is attached, so populateReceipt finds nothing
         * and every field is filled from null values.
         */
        fun newInstance(request: CashoutRequest?): CashoutReceiptFragment {
            val fragment = CashoutReceiptFragment()
            if (request != null) {
                val bundle = Bundle()
                bundle.putSerializable(ArgKeys.cashoutRequest, request)
                fragment.arguments = bundle
            }
            return fragment
        }

    }

    /**
     * Has eleven # positions, grouped by two dots and a dash, and is handed to applyMask before
     * the result goes to maskDocument.
     */
    private val cpfMask = "###.###.###-##"
    override fun setContentView(): Int = LayoutIds.fragment_cashout_receipt

    override fun enableSwipeRefresh(): Boolean = false

    override fun setLoadingContentView(): Int? = null

    /**
     * Stays null unless the arguments hold a CashoutRequest; every receipt value is read from it
     * through safe calls.
     */
    private var cashoutRequest: CashoutRequest? = null

    override fun onSwipeRefresh() = Unit

    override fun onErrorClickRetryLoading() = Unit

    /**
     * Only populates the receipt; savedInstanceState and isRestored are ignored, so a restored
     * view is rebuilt from the same arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?, isRestored: Boolean) {
        populateReceipt()
    }

    private fun populateReceipt() {
        (arguments?.getSerializable(ArgKeys.cashoutRequest) as? CashoutRequest)?.let {
            this.cashoutRequest = it
        }
        // The receipt time is the device clock at the moment the view is built, not a value taken
        // from the request.
        setDate(Calendar.getInstance().time)
        setTransactionId(cashoutRequest?.transactionId)
        setTransactionValue(cashoutRequest?.amount)
        setTransactionDescription(cashoutRequest?.pixData?.text)
        // The CPF passes through applyMask with cpfMask first, then maskDocument;
        // setDestinationCpf hides the row only when that final result is null or blank.
        setDestinationCpf(
            FormatUtils.instance.maskDocument(
                ViewHelper.instance.applyMask(
                    cpfMask,
                    cashoutRequest?.accountData?.cpf
                )
            )
        )
        setDestinationName(cashoutRequest?.accountData?.name)
        setOriginCpf(
            FormatUtils.instance.maskDocument(
                ViewHelper.instance.applyMask(
                    cpfMask,
                    cashoutRequest?.accountData?.cpf
                )
            )
        )
        setOriginName(cashoutRequest?.accountData?.name)
    }

    private fun setDate(time: Date) {
        requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_receipt_date).text =
            FormatUtils.instance.formatWithPattern(
                v = time,
                pattern = "dd MMM yyyy '-'  HH:mm:ss"
            )
    }

    private fun setTransactionId(transactionId: String?) {
        requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_receipt_transaction_id).text =
            transactionId
    }

    private fun setTransactionValue(transactionValue: BigDecimal?) {
        requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_receipt_transaction_value).text =
            FormatUtils.instance.formatCurrencyDefault(transactionValue, null)
    }

    private fun setTransactionDescription(description: String?) {
        // Null or empty hides both the value and its label; the text is still assigned below, so
        // the hidden field never keeps older text.
        if (description.isNullOrEmpty()) {
            requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_receipt_transaction_description).makeGone()
            requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_receipt_transaction_description_label)
                .makeGone()
        }
        requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_receipt_transaction_description).text =
            description
    }

    private fun setDestinationName(name: String?) {
        requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_receipt_destination_name).text =
            name
    }

    private fun setDestinationCpf(cpf: String?) {
        // Blank as well as null hides the whole CPF row; otherwise showView makes the row visible
        // before it is filled, so a row hidden earlier reappears.
        if (cpf.isNullOrBlank()) {
            requireView().findViewById<RelativeLayout>(ResourceIds.receipt_cpf_content).makeGone()
        } else {
            requireView().findViewById<RelativeLayout>(ResourceIds.receipt_cpf_content).showView()
            requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_receipt_destination_cpf).text =
                cpf
        }
    }

    private fun setOriginName(name: String?) {
        requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_receipt_origin_name).text =
            name
    }

    private fun setOriginCpf(cpf: String?) {
        // Follows the same rule as setDestinationCpf, but shows or hides the separate origin
        // container.
        if (cpf.isNullOrBlank()) {
            requireView().findViewById<RelativeLayout>(ResourceIds.receipt_cpf_origin_content).makeGone()
        } else {
            requireView().findViewById<RelativeLayout>(ResourceIds.receipt_cpf_origin_content).showView()
            requireView().findViewById<AppCompatTextView>(ResourceIds.cashout_receipt_origin_cpf).text =
                cpf
        }
    }

}
