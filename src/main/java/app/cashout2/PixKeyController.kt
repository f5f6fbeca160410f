/*
 * Classifies and validates Pix keys typed into the cashout screen, submits them for lookup, and
 * drives a CashoutView through enable, progress, error and navigation calls. The fragment passes
 * each text edit to parsePixType, which picks a type and lets validateKey toggle the continue
 * button. selectPixType fixes the type up front, and renderRequest then picks CPF confirmation or
 * the plain form. On continue, submitPixRequest normalizes the key, attaches PixData to the passed
 * CashoutRequest and hands off to submitPixInit. submitPixInit calls CashbackAPI.searchPixKey and,
 * on success, copies the lookup result into that same request before showing details.
 */
package app.cashout2

import app.format.FormatUtils
import com.galsalin.zoomnetwork.api.cashback.CashbackAPI
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.requestmodel.PixInitRequest
import com.galsalin.zoomnetwork.api.cashback.requestmodel.PixType
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback

/**
 * Once selectPixType stores a type, parsePixType stops guessing from the text and only validates
 * against that type.
 */
class PixKeyController(val view: CashoutView) : PixCashoutHandler {

    /**
     * Handle of the lookup in flight; while NetworkUtils reports it active, submitPixInit returns
     * early, so repeated taps start no second search.
     */
    private var requestInstance: NetworkRequestInstance? = null
    /**
     * Null until selectPixType runs, and only that method sets it.
     */
    private var pixType: PixType? = null


    /**
     * A preset CPF needs no typing, so the account's CPF is shown for confirmation and continue is
     * enabled at once. Any other type, or no type at all, shows the editable key form.
     */
    private fun renderRequest(request: CashoutRequest?) {
        when (pixType) {
            PixType.CPF -> {
                view.showCpfConfirmation(request)
                // Runs after showCpfConfirmation, whose setText on the key field may already have
                // made the text watcher disable the button, so this call has the last word.
                view.setContinueEnabled(true)
            }
            else -> view.showKeyForm()
        }
    }

    /**
     * Enables continue only when the key passes the check for its type. POSSIBLE_RANDOM and
     * UNKNOWN fall into the else branch, so those keys always leave the button disabled.
     */
    private fun validateKey(pixType: PixType, key: String) {
        view.setContinueEnabled(when (pixType) {
            PixType.RANDOM -> FormatUtils.instance.isUuid(key)
            // Same rule parsePixType uses to pick PHONE: at most 15 digits, and the
            // hasElevenDigits check.
            PixType.PHONE -> FormatUtils.instance.digitsOnly(key).length < 16 && FormatUtils.instance.hasElevenDigits(key)
            PixType.CPF -> FormatUtils.instance.isValidCpf(key)
            PixType.CNPJ -> FormatUtils.instance.isCnpj(key)
            PixType.EMAIL -> key.contains("@") && FormatUtils.instance.isEmail(key)
            else -> false
        })
    }


    private fun submitPixInit(key: String, request: CashoutRequest?) {
        if (NetworkUtils.isInstanceActive(requestInstance)) {
            return
        }
        requestInstance = CashbackAPI.searchPixKey(
            key,
            object : ResponseCallback<CashoutRequest.PixData> {
                override fun onLoading() {
                    // Callbacks may arrive after the fragment has left its host; isAdded keeps
                    // them from calling view methods that use requireView.
                    if (view.isAdded) {
                        view.setContinueEnabled(false)
                        view.setProgressVisible(true)
                    }
                }

                override fun onSuccess(pixData: CashoutRequest.PixData?) {
                    // Mutates the caller's request, so the details screen gets the transaction id
                    // and credit party from the lookup. A null result leaves the request as it
                    // was, but details are still shown.
                    pixData?.run {
                        request?.transactionId = transactionId
                        request?.pixData?.creditParty = creditParty
                    }
                    view.run {
                        if (isAdded) {
                            setProgressVisible(false)
                            setContinueEnabled(true)
                            showCashoutDetails(request)
                        }
                    }
                }

                override fun onFailure(exception: HttpException) {
                    view.run {
                        if (isAdded) {
                            // Continue is re-enabled so the user can try again after the error.
                            setContinueEnabled(true)
                            setProgressVisible(false)
                            showErrorMessage(NetworkUtils.getErrorMessage(exception))
                        }
                    }
                }
            }
            )
    }


    override fun submitPixRequest(key: String?, request: CashoutRequest?) {
        // Null or empty keys get a generic error and never reach the network.
        if (key.isNullOrEmpty()) {
            view.showErrorMessage("Ocorreu um erro, tente novamente")
            return
        }
        val pixRequest = PixInitRequest()
        pixRequest.cpf = request?.accountData?.cpf
        pixRequest.email = request?.accountData?.email
        pixRequest.name = request?.accountData?.name
        pixRequest.phone = request?.accountData?.phone
        // Parsing again also refreshes the continue button through validateKey and honours a
        // preset type.
        val parsedType = parsePixType(key)
        // Numeric types are sent as their digitsOnly form, so mask characters typed in the field
        // are not sent as they appear; phones also get "+55" in front of those digits.
        pixRequest.key = when (parsedType) {
            PixType.PHONE -> "+55" + FormatUtils.instance.digitsOnly(key)
            PixType.CPF -> FormatUtils.instance.digitsOnly(key)
            PixType.CNPJ -> FormatUtils.instance.digitsOnly(key)
            PixType.EMAIL, PixType.RANDOM -> key
            else -> key
        }
        pixRequest.keyType = parsedType

        // Safe-call assignment: with a null request nothing is built, and the right side,
        // including request.amount, is not evaluated.
        request?.pixData = CashoutRequest.PixData(
            null,
            pixRequest.key,
            pixRequest.keyType,
            request.amount,
            null,
            null,
            null,
            null
        )
        // The lookup uses the normalized key, which the request's PixData now carries together
        // with its type.
        pixRequest.key?.run {
            submitPixInit(this, request)
        }
    }

    /**
     * Called by the fragment when a type arrives in its arguments; the stored type then sticks for
     * the life of this controller.
     */
    override fun selectPixType(pixType: PixType, request: CashoutRequest?) {
        this.pixType = pixType
        renderRequest(request)
    }

    override fun parsePixType(key: String?): PixType? {
        var parsedType: PixType? = null
        // With a preset type, an empty key still returns that type and goes through validateKey,
        // while a null key falls through to UNKNOWN below.
        if (this.pixType != null && key != null) {
            parsedType = this.pixType
            validateKey(pixType!!, key)
            return parsedType
        }
        if (key.isNullOrEmpty()) {
            view.setContinueEnabled(false)
            return PixType.UNKNOWN
        }
        val cleanedKey = FormatUtils.instance.digitsOnly(key)
        val digitCount = cleanedKey.length
        // Order settles overlaps. Email comes first, and a valid CPF wins over UUID and phone even
        // for a digit string that would also pass the phone test. Phone wins over CNPJ, and any
        // leftover string with 11 to 15 digits becomes POSSIBLE_RANDOM.
        when {
            (key.contains("@") && FormatUtils.instance.isEmail(key)) -> parsedType = PixType.EMAIL
            FormatUtils.instance.isValidCpf(key) -> parsedType = PixType.CPF
            // A valid UUID is treated as a random key and validated like the other types.
            FormatUtils.instance.isUuid(key) -> parsedType = PixType.RANDOM
            digitCount < 16 && FormatUtils.instance.hasElevenDigits(key) -> parsedType = PixType.PHONE
            FormatUtils.instance.isCnpj(key) -> parsedType = PixType.CNPJ
            digitCount in 11..15 -> parsedType = PixType.POSSIBLE_RANDOM
            else -> parsedType = PixType.UNKNOWN
        }
        // Also drives the continue button, so every inferred parse has a UI side effect.
        validateKey(parsedType, key)
        return parsedType
    }
}
