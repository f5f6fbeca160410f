/*
 * Dialog where the user types a postal code and confirms it. Every edit is rewritten through the
 * #####-### mask and hides the error text. Confirm sends the text to the location lookup, whose
 * callback shows a progress bar while loading. It shows the error text when the request fails or
 * the response has no address. When an address comes back, the callback stores the zip code, city
 * and state, dismisses the dialog if it is showing, and runs the callback given to
 * showWithCallback. Only one lookup runs at a time.
 */
package freight

import analytics2.AnalyticsHelper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import app.feedback.BaseDialogFragment
import app.format.ViewHelper
import app.resources9.CreditLayoutResources
import freightcore.ViewIds
import app.ui.makeGone
import app.ui.showView
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.webapi.UserLocationAPI
import com.galsalin.zoomnetwork.api.webapi.responsetmodel.GeoIPLocationDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import com.galsalin.zoomnetwork.util.UserUtil

class FreightDialog : BaseDialogFragment() {
    // Set while the mask is written back, so the watcher ignores its own setText
    private var formatting = false
    /**
     * Set only by showWithCallback; when the dialog is shown some other way it stays null, and a
     * found location then triggers no callback.
     */
    private var onChangeZipCode: (() -> Unit)? = null
    /**
     * Latest lookup; while NetworkUtils.isInstanceActive is true for it, confirm taps start
     * nothing new.
     */
    private var request: NetworkRequestInstance? = null

    /**
     * Holds the content view, used to toggle progress and error, and the zip code exactly as typed
     * with its mask, which is saved on success.
     */
    inner class ZipLookupCallback(
        private val view: View,
        private val zipCode: String
    ) : ResponseCallback<GeoIPLocationDTO> {

        /**
         * A response without an address counts as not found: the error is shown and nothing is
         * saved.
         */
        override fun onSuccess(response: GeoIPLocationDTO) {
            if (response.address == null) {
                showView(view.findViewById<AppCompatTextView>(ViewIds.freight_error))
            } else {
                onLocationLoaded(response, zipCode)
            }
            makeGone(view.findViewById<ProgressBar>(ViewIds.freight_progress))
        }

        override fun onLoading() {
            showView(view.findViewById<ProgressBar>(ViewIds.freight_progress))
        }

        override fun onFailure(exception: HttpException) {
            showView(view.findViewById<AppCompatTextView>(ViewIds.freight_error))
            makeGone(view.findViewById<ProgressBar>(ViewIds.freight_progress))
        }
    }

    inner class ZipMaskWatcher(private val view: View) : TextWatcher {

        /**
         * setText fires this watcher again, and the formatting flag makes that nested call only
         * hide the error, so the mask runs once per user edit. The cursor is put at the end after
         * each rewrite, and !! throws if applyMask returns null.
         */
        override fun afterTextChanged(s: Editable?) {
            makeGone(view.findViewById<AppCompatTextView>(ViewIds.freight_error))
            if (!formatting) {
                formatting = true
                val masked = ViewHelper.instance.applyMask("#####-###", s.toString())!!
                view.findViewById<EditText>(ViewIds.freight_input).setText(masked)
                view.findViewById<EditText>(ViewIds.freight_input).setSelection(masked.length)
                formatting = false
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Saves zipCode through UserUtil, skipped when null, and city and state through
     * AuthPreferences while a context exists, before closing and notifying the caller.
     */
    private fun onLocationLoaded(geoIPLocationDTO: GeoIPLocationDTO, zipCode: String?) {
        zipCode?.let { UserUtil.setZipCode(it) }
        context?.let {
            AuthPreferences(it).saveCityAndState(
                geoIPLocationDTO.city,
                geoIPLocationDTO.state
            )
        }
        if (isDialogShowing()) {
            dismiss()
        }
        onChangeZipCode?.invoke()
    }

    private fun requestLocation(view: View, zipCode: String) {
        if (NetworkUtils.isInstanceActive(request)) {
            return
        }
        request = UserLocationAPI.fetchLocationByIp(zipCode, ZipLookupCallback(view, zipCode))
    }

    /**
     * view is the dialog content used for the lookup, while v is the tapped button and is only
     * used to hide the keyboard; the code sent is the masked text as displayed.
     */
    private fun onConfirmClick(view: View, v: View?) {
        AnalyticsHelper.instance.trackEvent(context, "freight_dialog", "click_confirm")
        ViewHelper.instance.hideKeyboardFromView(v)
        requestLocation(view, view.findViewById<EditText>(ViewIds.freight_input).text.toString())
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(CreditLayoutResources.freight_dialog, container, false)
    }

    override fun onContentViewCreated(view: View) {
        view.findViewById<EditText>(ViewIds.freight_input).addTextChangedListener(ZipMaskWatcher(view))
        view.findViewById<ButtonDS>(ViewIds.freight_confirm)
            .setOnClickListener { v -> onConfirmClick(view, v) }
    }

    /**
     * Use this instead of plain show when the caller needs to learn that the zip code changed.
     */
    fun showWithCallback(fragmentManager: FragmentManager, onChangeZipCode: () -> Unit) {
        this.onChangeZipCode = onChangeZipCode
        show(fragmentManager, "FreightDialog")
    }

    companion object {
    }
}
