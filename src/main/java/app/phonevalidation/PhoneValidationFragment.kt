/*
 * Runs the SMS phone check of a cashout. On view creation it asks the cashback service to send a
 * code to the digits of the request's phone and keeps the returned validation id. The confirm
 * button sends that id with the typed code. A confirmed token is written into the request,
 * CashoutKeysActivity starts with it, and this activity finishes. The request arrives serialized
 * in the arguments that newInstance sets, so confirm can only work after onViewCreated has read
 * it. Any failure, or a confirm before an id came back, only shows the error text.
 */
package app.phonevalidation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.format.FormatUtils
import app.resources8.ArgKeys
import com.galsalin.wallet.R
import com.galsalin.wallet.cashoutkeys.activity.CashoutKeysActivity
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.CashbackService
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.RequestHandler
import com.galsalin.zoomnetwork.util.ResponseCallback

/**
 * Validates the cashout phone: a code is sent by SMS to the phone of the request's contact data;
 * the confirmed code's token goes into the request, and the cashout goes on to the choice of
 * Pix or bank account.
 */
class PhoneValidationFragment : Fragment() {

    /**
     * Read from the arguments in onViewCreated. Its accountData is changed in place when the code
     * is confirmed, and this same object is handed to the next screen.
     */
    private var request: CashoutRequest? = null
    /**
     * Set only by a successful send. While it is still null, confirm shows the error instead of
     * calling the service.
     */
    private var validationId: String? = null
    /**
     * Built on first use, so the Retrofit client is created when onViewCreated sends the code.
     */
    private val service by lazy { CashbackAPI.createRetrofit().create(CashbackService::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_phone_validation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument, or one of another type, leaves request null through the safe cast.
        request = arguments?.getSerializable(ArgKeys.cashoutRequest) as? CashoutRequest
        // The service gets only the digits, while the label below shows the phone as it is stored.
        val phone = FormatUtils.digitsOnly(request?.accountData?.phone)
        view.findViewById<TextView>(R.id.phone_validation_phone).text = request?.accountData?.phone
        view.findViewById<Button>(R.id.phone_validation_confirm).setOnClickListener {
            confirm(view.findViewById<EditText>(R.id.phone_validation_code).text.toString())
        }
        // Sent each time the view is created, so coming back to this screen requests a new code
        // and replaces validationId.
        RequestHandler.makeRequest(service.sendPhoneVerification(phone), object : ResponseCallback<String> {
            override fun onLoading() {}
            override fun onSuccess(obj: String) {
                validationId = obj
            }
            override fun onFailure(th: HttpException) = showError()
        })
    }

    private fun confirm(code: String) {
        val id = validationId ?: return showError()
        RequestHandler.makeRequest(service.confirmPhoneVerification(id, code), object : ResponseCallback<String> {
            override fun onLoading() {}
            override fun onSuccess(obj: String) {
                // The token goes into the shared request object, so it reaches CashoutKeysActivity
                // along with the rest of the request.
                request?.accountData?.phoneValidationToken = obj
                // Skipped when the fragment is no longer attached, because activity is then null.
                activity?.let {
                    CashoutKeysActivity.start(it, request)
                    it.finish()
                }
            }
            override fun onFailure(th: HttpException) = showError()
        })
    }

    /**
     * Looks the view up on each call. Once the view is destroyed, view is null and nothing
     * happens.
     */
    private fun showError() {
        view?.findViewById<TextView>(R.id.phone_validation_error)?.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Create the fragment through this, since onViewCreated reads the request only from these
         * arguments.
         */
        fun newInstance(request: CashoutRequest?) = PhoneValidationFragment().apply {
            arguments = Bundle().apply { putSerializable(ArgKeys.cashoutRequest, request) }
        }
    }
}
