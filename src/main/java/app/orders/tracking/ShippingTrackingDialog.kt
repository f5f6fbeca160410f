/*
 * Shows a dialog with a shipment's tracking code, its carrier name and a link to the carrier's
 * page. showTracking creates a new dialog and stores the ShipmentDTO as a serializable argument.
 * It shows the dialog under the class-name tag unless a fragment with that tag is already present.
 * onCreateView sets up the window, inflates and binds the views, then reads the argument back to
 * fill the texts and click handlers. Tapping the code copies it and shows a toast, tapping the
 * link opens its URL and the close button dismisses. A missing argument is reported to
 * ErrorReporter.
 */
package app.orders.tracking

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.config2.ErrorReporter
import app.format.AppUtils
import app.format.FormatUtils
import app.format.ViewHelper
import com.galsalin.zoomnetwork.api.orders.responsemodel.ShipmentDTO

class ShippingTrackingDialog : DialogFragment() {

    companion object {
        /**
         * Serves both as the fragment tag for the duplicate check and in the reported error
         * message.
         */
        private val TAG = ShippingTrackingDialog::class.java.simpleName
        /**
         * Bundle key under which showTracking stores the shipment and onCreateView reads it back.
         */
        private const val K_SHIPPING_TRACKING = "com.galsalin.zoomandroid.shipping.tracking"
    }

    /**
     * Set in onCreateView; context is later used by the copy action, and dialog is passed to the
     * window setup.
     */
    private var context: Context? = null
    private var dialog: Dialog? = null

    /**
     * These are assigned in bindViews, which has to run before onCreateView reads any of them.
     */
    private lateinit var rootView: View
    private lateinit var closeButton: ImageView
    private lateinit var trackingCodeView: TextView
    private lateinit var trackingNameView: TextView
    private lateinit var transporterView: TextView

    fun showTracking(fragmentManager: FragmentManager, dtoObject: ShipmentDTO?) {
        // The tag lookup keeps a second dialog from opening when showTracking is called while one
        // is already showing.
        if (fragmentManager.findFragmentByTag(TAG) as DialogFragment? == null) {
            val newFragment = ShippingTrackingDialog()
            val args = Bundle().apply { putSerializable(K_SHIPPING_TRACKING, dtoObject) }
            newFragment.apply {
                arguments = args
                // The style is set before show so that it applies when the dialog is created.
                setStyle(STYLE_NO_FRAME, android.R.style.Theme)
                show(fragmentManager, TAG)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        dialog = getDialog()
        context = activity
        // Window setup comes before the layout is inflated; requestWindowFeature only works before
        // the dialog's content is set, which happens after onCreateView returns.
        setupDialogProperties(dialog)
        rootView = inflater.inflate(R.layout.dialog_shiping_tracking, container, false)
        bindViews(rootView)
        closeButton.setOnClickListener { onCloseClick(view = it) }
        val dialogArguments = arguments
        if (dialogArguments?.containsKey(K_SHIPPING_TRACKING) == true) {
            dialogArguments.getSerializable(K_SHIPPING_TRACKING)?.let {
                // A null shipment passed to showTracking leaves the layout's default texts.
                val dtoObject: ShipmentDTO = it as ShipmentDTO
                val trackingCode = dtoObject.trackingNumber
                // A blank code shows empty text, but a tap still copies the raw trackingNumber.
                val finalCode = if (FormatUtils.isBlank(trackingCode)) "" else trackingCode
                trackingCodeView.apply {
                    text = finalCode
                    setOnClickListener { onCopyClick(dtoObject, it) }
                }
                val trackingName = dtoObject.carrierName
                val finalTrackingName = if (!FormatUtils.isBlank(trackingName)) trackingName else ""
                trackingNameView.text = finalTrackingName
                val transportUrl = dtoObject.url
                // Without a URL the link becomes invisible, still taking up its space, and stops
                // taking clicks.
                when (!FormatUtils.isBlank(transportUrl)) {
                    true -> transporterView.setOnClickListener { onTransporterClick(url = transportUrl, view = it) }
                    else -> with(transporterView) {
                        visibility = View.INVISIBLE
                        isClickable = false
                    }
                }
            }
        } else ErrorReporter.reportException(NullPointerException("ERROR OPENING $TAG MUST FIX"))
        return rootView
    }

    private fun onCopyClick(dtoObject: ShipmentDTO, view: View) {
        AppUtils.copyToClipboard(context, dtoObject.trackingNumber)
        ViewHelper.showToast(context!!, R.layout.toast_textview, R.id.popup_layout, R.drawable.shape_toast, R.id.custom_popup_tv, getString(R.string.tracking_code_copied), null, 1)
    }

    private fun onCloseClick(view: View) =
        dismiss()

    private fun onTransporterClick(url: String?, view: View) {
        // ACTION_VIEW with the parsed URL lets the system choose an app that can open it.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(browserIntent)
    }

    private fun setupDialogProperties(dialog: Dialog?) {
        // Touches outside do not dismiss the dialog, so the close button is its dismiss control.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.run {
            // Sets the enter and exit animation, and the transparent background lets the layout's
            // own shape show through.
            attributes.windowAnimations = R.style.DialogEnterAnimation
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun bindViews(view: View) {
        closeButton = view.findViewById(R.id.close)
        trackingCodeView = view.findViewById(R.id.dialog_shipping_tracking_code)
        trackingNameView = view.findViewById(R.id.dialog_shipping_tracking_name)
        transporterView = view.findViewById(R.id.dialog_shipping_tracking_go_to_transporter)
    }
}
