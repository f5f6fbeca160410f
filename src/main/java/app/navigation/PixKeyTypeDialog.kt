package app.navigation

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.format.ViewHelper
import app.resources2.BnplStyles
import app.resources2.LayoutIds
import app.resources2.ViewIds
import app.resources3.DrawableRes
import app.resources3.StyleIds
import com.galsalin.zoomnetwork.api.cashback.requestmodel.PixType

/**
 * Dialog that handles Pix key type selection; the selected type is returned to the caller through a callback.
 */
class PixKeyTypeDialog : DialogFragment() {

    /**
     * Only set by showDialog; a row click before that closes the dialog without a result.
     */
    private lateinit var selectedType: (PixType) -> Unit

    /**
     * Bind all the buttons to their callbacks so we can invoke the callback handler
     */
    private fun bindClickListeners(view: View) {
        // Each row reports one PixType; the clicked view itself is not used.
        view.findViewById<RelativeLayout>(ViewIds.pix_type_cpf_content).setOnClickListener{ selectCpf(it) }
        view.findViewById<RelativeLayout>(ViewIds.pix_type_cnpj_content).setOnClickListener{ selectCnpj(it) }
        view.findViewById<RelativeLayout>(ViewIds.pix_type_phone_content).setOnClickListener{ selectPhone(it) }
        view.findViewById<RelativeLayout>(ViewIds.pix_type_email_content).setOnClickListener{ selectEmail(it) }
        view.findViewById<RelativeLayout>(ViewIds.pix_type_random_content).setOnClickListener{ selectRandom(it) }
    }

    /**
     * Select CPF and close dialog so caller will be informed of selection
     */
    private fun selectCpf(view: View) {
        // The callback runs before dismiss, so the caller gets the type while the dialog is still
        // attached.
        if (::selectedType.isInitialized) selectedType.invoke(PixType.CPF)
        dismiss()
    }

    /**
     * Select CNPJ and close dialog so caller will be informed of selection
     */
    private fun selectCnpj(view: View) {
        if (::selectedType.isInitialized) selectedType.invoke(PixType.CNPJ)
        dismiss()
    }

    /**
     * Select PHONE and close dialog so caller will be informed of selection
     */
    private fun selectPhone(view: View) {
        if (::selectedType.isInitialized) selectedType.invoke(PixType.PHONE)
        dismiss()
    }

    /**
     * Select EMAIL and close dialog so caller will be informed of selection
     */
    private fun selectEmail(view: View) {
        if (::selectedType.isInitialized) selectedType.invoke(PixType.EMAIL)
        dismiss()
    }

    /**
     * Select RANDOM and close dialog so caller will be informed of selection
     */
    private fun selectRandom(view: View) {
        if (::selectedType.isInitialized) selectedType.invoke(PixType.RANDOM)
        dismiss()
    }

    /**
     * Apply layout properties, so full screen will be used with transparency
     */
    private fun setupDialogProperties(dialog : Dialog) {
        // Touching outside cancels the dialog without invoking the callback, so the caller
        // receives no type.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE)
            window.setGravity(Gravity.BOTTOM)
            // Height is replaced by WRAP_CONTENT in onStart; together with bottom gravity the
            // dialog sits at the bottom of the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes.windowAnimations = StyleIds.DialogEnterAnimation
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setBackgroundDrawableResource(DrawableRes.shape_round_corner_rectangle)
        }
    }

    /**
     * Public method to be invoked by caller class, to launch dialog on the activity given to newInstance.
     */
    fun showDialog(selectedType : (PixType) -> Unit) {
        this.selectedType = selectedType
        // Nothing is shown unless newInstance stored an activity; the callback is stored either
        // way.
        Factory.activity?.supportFragmentManager?.let { show(it,"PixKeyTypeDialog") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, BnplStyles.DialogStyle)
    }

    /**
     * Builds the dialog view, applies the dialog properties and binds the click handlers
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Setup properties and request full screen
        // When shown as a dialog, the Dialog is created before onCreateView, so it is non-null
        // here.
        setupDialogProperties(dialog!!)

        // Inflate layout, setup clicks, then return view ready to be displayed
        val rootView: View = inflater.inflate(LayoutIds.pix_type_dialog, container, false)
        bindClickListeners(rootView)
        return rootView
    }

    /**
     * Applies the window animation and layout once the dialog has started.
     */
    override fun onStart() {
        super.onStart()
        // Runs after the window is attached, so these values override the ones set in
        // setupDialogProperties.
        dialog?.window?.setWindowAnimations(BnplStyles.DialogEnterAnimation)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Companion object to get access to factory method where pix type dialog instance can be initialized
     */
    companion object Factory {
        /**
         * Held by the companion, so it is shared by every instance; the most recent newInstance
         * call decides where dialogs are shown.
         */
        private var activity: AppCompatActivity? = null

        /**
         * Stores the activity the dialog will be shown on and returns a new dialog instance
         */
        fun newInstance(activity: AppCompatActivity) : PixKeyTypeDialog {
            setActivity(activity)
            return PixKeyTypeDialog()
        }

        private fun setActivity(activity: AppCompatActivity) {
            this.activity = activity
            ViewHelper.onDestroy(activity) { if (Factory.activity === activity) Factory.activity = null }
        }
    }
}
