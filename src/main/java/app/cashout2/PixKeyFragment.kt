/*
 * Hosts the Pix key entry screen and implements CashoutView for PixKeyController, which it creates
 * lazily with itself as the view. onViewCreated wires a text watcher and a continue listener. When
 * a type comes in the arguments, it also sets the input type, the title and the preset type. Each
 * edit runs through the watcher into onKeyTextChanged, which asks the controller for a type and
 * may rewrite the field with a mask; continue sends the field text to submitPixRequest. Controller
 * callbacks come back as button, progress, error, confirmation and navigation calls, and most of
 * them find views through requireView, so they need the view to exist.
 */
package app.cashout2

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.format.AppUtils
import app.format.ViewHelper
import app.resources8.ArgKeys
import app.resources8.LayoutIds
import app.resources8.ResourceIds
import app.resources8.StringIds
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.makeInvisible
import app.ui.showView
import analytics2.AnalyticsHelper
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.wallet.overview.CashoutOverviewActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest
import com.galsalin.zoomnetwork.api.cashback.requestmodel.PixType
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import java.util.Locale

class PixKeyFragment : BaseLoadingFragment(), CashoutView {

    /**
     * Created on first use and holds this fragment as its view.
     */
    private val presenter: PixCashoutHandler by lazy { PixKeyController(this) }
    /**
     * Masks handed to ViewHelper.applyMask when the parsed type is phone, CPF or CNPJ; the CPF
     * mask also formats the confirmation label.
     */
    private val phoneMask = "(##) #####-####"
    private val cpfMask = "###.###.###-##"
    private val cnpjMask = "##.###.###/####-##"
    // Guards against re-entering the watcher while the key text is rewritten
    private var submitting: Boolean = false

    override fun setContentView(): Int = LayoutIds.fragment_input_pix_key

    override fun enableSwipeRefresh(): Boolean = false

    override fun onSwipeRefresh() = Unit

    override fun onErrorClickRetryLoading() = Unit

    override fun setLoadingContentView(): Int? = null

    /**
     * The button is looked up on every call, and requireView throws once the view is gone, which
     * is why the controller's callbacks check isAdded first.
     */
    override fun setContinueEnabled(enabled: Boolean) {
        requireView().findViewById<ButtonDS>(ResourceIds.input_pix_key_continue_button).isEnabled = enabled
    }

    /**
     * True shows the progress bar, false removes it from the layout.
     */
    override fun setProgressVisible(show: Boolean) {
        requireView().findViewById<ProgressBar>(ResourceIds.input_pix_key_continue_progress).visibility =
            if (show) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, isFirst: Boolean) {
        requireView().findViewById<AppCompatEditText>(ResourceIds.input_key_form).requestFocus()
        // The watcher is added before selectPixType, so the CPF text that showCpfConfirmation
        // writes into the field runs through it, gets masked and is validated against the preset
        // type.
        addKeyTextWatcher()
        (arguments?.getSerializable(ArgKeys.Keys.cashoutRequestKey()) as? CashoutRequest)?.let { request ->
            requireView().findViewById<ButtonDS>(ResourceIds.input_pix_key_continue_button).setOnClickListener {
                onContinueClicked(request, it)
            }
            // Only reached with a CashoutRequest argument; without one, neither the continue
            // listener nor a preset type is set up. PixType.valueOf throws
            // IllegalArgumentException for a name that is not a constant.
            arguments?.getString(ArgKeys.Keys.pixTypeKey())?.let {
                val pixType = PixType.valueOf(it)
                // Input type and title are set before selectPixType; for CPF, showCpfConfirmation
                // then replaces this title with the confirmation title.
                applyInputType(pixType)
                setKeyTitle(pixType.value)
                presenter.selectPixType(pixType, request)
            }
        }
    }

    private fun onContinueClicked(request: CashoutRequest, view: View) {
        AnalyticsHelper.instance.trackEvent(
            context,
            context?.getString(StringIds.ga_category_input_pix_key),
            context?.getString(StringIds.ga_event_action_click_continue)
        )
        // Sends the field text as shown, mask characters included; the controller reduces numeric
        // types to digits.
        presenter.submitPixRequest(requireView().findViewById<AppCompatEditText>(ResourceIds.input_key_form).text.toString(), request)
    }

    private fun onChangeCpfClicked(view: View) {
        context?.let {
            // Does nothing without a context; a missing FAQ config hands a null URL to the
            // navigator.
            IntentNavigator.openDeeplinkWebview(it, CashbackConfigStorage.getCashbackFaqUrls()?.doubts)
        }
    }

    fun setKeyTitle(keyType: String?) {
        // The title embeds the type name lowercased in the default locale, while the type label
        // keeps it as given.
        requireView().findViewById<AppCompatTextView>(ResourceIds.input_pix_key_title).text = getString(StringIds.input_pix_key_title, keyType?.lowercase(Locale.getDefault()))
        requireView().findViewById<AppCompatTextView>(ResourceIds.input_key_type).text = keyType
    }

    fun applyInputType(pixType: PixType) {
        // Types without a case here, such as POSSIBLE_RANDOM and UNKNOWN, leave the field's input
        // type unchanged.
        when (pixType) {
            PixType.CPF, PixType.PHONE, PixType.CNPJ -> requireView().findViewById<AppCompatEditText>(ResourceIds.input_key_form).inputType = InputType.TYPE_CLASS_NUMBER
            PixType.EMAIL -> requireView().findViewById<AppCompatEditText>(ResourceIds.input_key_form).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            PixType.RANDOM -> requireView().findViewById<AppCompatEditText>(ResourceIds.input_key_form).inputType = InputType.TYPE_CLASS_TEXT
            else -> {
            }
        }
    }

    override fun showCashoutDetails(request: CashoutRequest?) {
        // Navigation starts only while the fragment has a context.
        context?.let {
            CashoutOverviewActivity.start(activity, request)
        }
    }

    fun onKeyTextChanged(key: String?) {
        // The helper message is shown on every edit and nothing here hides it again.
        requireView().findViewById<AppCompatTextView>(ResourceIds.input_pix_key_helper_message).showView()
        val pixType = presenter.parsePixType(key)
        when (pixType) {
            // The masked text replaces the field content; setText fires the watcher again, which
            // the submitting flag stops, and setSelection puts the cursor after the new text.
            PixType.PHONE -> ViewHelper.instance.applyMask(phoneMask, key)!!.let {
                requireView().findViewById<AppCompatEditText>(ResourceIds.input_key_form).apply {
                    setText(it)
                    setSelection(it.length)
                }
            }
            PixType.CNPJ -> ViewHelper.instance.applyMask(cnpjMask, key)!!.let {
                requireView().findViewById<AppCompatEditText>(ResourceIds.input_key_form).apply {
                    setText(it)
                    setSelection(it.length)
                }
            }
            PixType.CPF -> ViewHelper.instance.applyMask(cpfMask, key)!!.let {
                requireView().findViewById<AppCompatEditText>(ResourceIds.input_key_form).apply {
                    setText(it)
                    setSelection(it.length)
                }
            }
            // Separators are stripped so that text masked under an earlier guess returns to plain
            // form, for example "12.345.678/0001-9" becomes "1234567800019".
            PixType.POSSIBLE_RANDOM -> key!!.replace(".", "")
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "")
                .replace("-", "")
                .replace("/", "")
                .let {
                    requireView().findViewById<AppCompatEditText>(ResourceIds.input_key_form).apply {
                        setText(it)
                        setSelection(it.length)
                    }
                }
            else -> {
            }
        }
    }

    override fun showErrorMessage(errorMessage: String?) {
        requireView().findViewById<AppCompatTextView>(ResourceIds.input_key_form_error).apply {
            // The inline error label is used only while it is visible; otherwise the message goes
            // to a short toast.
            if (visibility == View.VISIBLE) {
                text = errorMessage
            } else {
                Toast.makeText(this@PixKeyFragment.context, errorMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun showCpfConfirmation(request: CashoutRequest?) {
        // Swaps the type row for the CPF block.
        requireView().findViewById<LinearLayoutCompat>(ResourceIds.input_key_type_content).makeInvisible()
        requireView().findViewById<LinearLayout>(ResourceIds.input_key_cpf_content).showView()
        // Writing the raw CPF into the field triggers the watcher, which masks it, and this is the
        // text a confirm tap submits.
        requireView().findViewById<AppCompatEditText>(ResourceIds.input_key_form)
            .setText(request?.accountData?.cpf)
        requireView().findViewById<AppCompatTextView>(ResourceIds.pix_key_cpf)
            .setText(ViewHelper.instance.applyMask(cpfMask, request?.accountData?.cpf))
        requireView().findViewById<AppCompatTextView>(ResourceIds.input_pix_key_title)
            .text = context?.getString(
            StringIds.input_pix_cpf_confirm_title)
        requireView().findViewById<ButtonDS>(ResourceIds.input_pix_key_continue_button).apply {
            text =
                this@PixKeyFragment.context?.getString(StringIds.input_pix_cpf_confirm)
        }
        requireView().findViewById<LinearLayoutCompat>(ResourceIds.input_pix_cpf_change_content).apply {
            showView()
            // The link text comes from an HTML string, and the click listener sits on the whole
            // change container rather than on this text alone.
            requireView().findViewById<AppCompatTextView>(ResourceIds.input_pix_key_change_cpf).text =
                AppUtils.fromHtml(
                    this@PixKeyFragment.context?.getString(
                        StringIds.input_pix_key_cpf_change
                    )
                )
            setOnClickListener {
                onChangeCpfClicked(it)
            }
        }
    }

    /**
     * Only undoes the field, CPF block and change link; the title, button text and type row that
     * showCpfConfirmation changed are left as they are.
     */
    override fun showKeyForm() {
        requireView().findViewById<AppCompatEditText>(ResourceIds.input_key_form).showView()
        requireView().findViewById<LinearLayout>(ResourceIds.input_key_cpf_content).makeGone()
        requireView().findViewById<LinearLayoutCompat>(ResourceIds.input_pix_cpf_change_content).makeGone()
    }

    private fun addKeyTextWatcher() {
        requireView().findViewById<AppCompatEditText>(ResourceIds.input_key_form).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The handler's setText calls re-enter afterTextChanged synchronously, so the flag
                // must be set before onKeyTextChanged runs and cleared only after it returns.
                if (submitting)
                    return
                submitting = true
                onKeyTextChanged(editable.toString())
                // Any inline error is cleared on every edit, after the key has been parsed and
                // possibly rewritten.
                requireView().findViewById<AppCompatTextView>(ResourceIds.input_key_form_error).text = ""
                submitting = false
            }

            // Unused; only afterTextChanged does work.
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
