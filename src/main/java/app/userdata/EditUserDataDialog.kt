/*
 * A bottom-anchored dialog asks for one piece of user data (CPF, phone, name or e-mail). It
 * enables its confirm button only while the text passes a check for that type, and on confirm
 * hands the field's text to a callback. Callers chain Factory.create, which stores the activity in
 * a shared companion field, then configure, which writes type and title into the arguments and
 * keeps the callback, then showDialog, which shows the fragment on that activity's fragment
 * manager. onCreateView prepares the window before inflating, onViewCreated builds the input and
 * wires the button, and onDestroy clears the shared activity.
 */
package app.userdata

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.format.FormatUtils
import app.format.MaskTextWatcher
import app.resources3.DrawableRes
import app.resources8.LayoutIds
import app.resources4.ResourceIds
import app.resources4.StyleIds
import com.google.android.material.textfield.TextInputEditText
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS

/**
 * StaticFieldLeak is suppressed because Factory keeps an AppCompatActivity in a static field;
 * onDestroy clears it only when it is still this fragment's activity.
 */
@Suppress("JAVA_CLASS_ON_COMPANION", "OverridingDeprecatedMember", "DEPRECATION")
@SuppressLint("StaticFieldLeak")
class EditUserDataDialog : DialogFragment() {

    /**
     * NAME is the default when configure is never called. The type and title are kept in the
     * arguments, so a dialog the fragment manager makes again (rotation, process restore) keeps
     * them; onConfirm can't be kept, and such a dialog's confirm only dismisses it.
     */
    private val dataType: UserDataType
        get() = arguments?.getSerializable("dataType") as UserDataType? ?: UserDataType.NAME
    /**
     * Null when configure was never called or got a null title; configureInput then sets the title
     * view's text to null.
     */
    private val title: String? get() = arguments?.getString("title")
    /**
     * Called by onConfirmClicked with the field's text as it is displayed, just before the dialog
     * is dismissed.
     */
    private var onConfirm: ((input: String) -> Unit)? = null

    /**
     * Each value picks one branch of configureInput; enum values are Serializable, which lets
     * configure put the chosen one in the arguments Bundle.
     */
    enum class UserDataType {
        CPF, PHONE, NAME, EMAIL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before DialogFragment builds the dialog in
        // onCreateDialog.
        setStyle(STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Precondition: the fragment is shown as a dialog, so onCreateDialog has already run; if
        // it is used as a plain embedded fragment, the !! throws.
        val dialog = this.dialog!!
        // Window features have to be requested before the dialog gets its content, so this runs
        // here, before the inflated view is returned and attached.
        setupDialogProperties(dialog)
        return inflater.inflate(LayoutIds.dialog_edit_user_data, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run { setWindowAnimations(StyleIds.DialogEnterAnimation) }
        // Runs on every start, after the content view is in place; MATCH_PARENT width with
        // WRAP_CONTENT height makes the bottom-gravity window a full-width sheet.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureInput()
        requireView().findViewById<ButtonDS>(ResourceIds.dialog_edit_user_data_button).setOnClickListener(this::onConfirmClicked)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Identity check: if another create call has since stored a different activity, that newer
        // reference is left in place.
        if (hostActivity === activity) hostActivity = null
    }

    private fun onConfirmClicked(view: View) {
        // The callback sees the text before dismiss; with no callback, confirm only closes the
        // dialog.
        onConfirm?.invoke(requireView().findViewById<TextInputEditText>(ResourceIds.dialog_edit_user_data_input_text).text.toString())
        dismiss()
    }

    /**
     * CPF and phone both use a number keyboard; the hints are shown in Portuguese.
     */
    private fun setupCpfInput() {
        requireView().findViewById<TextView>(ResourceIds.dialog_edit_user_data_input_text)?.inputType =
            InputType.TYPE_CLASS_NUMBER
        requireView().findViewById<TextView>(ResourceIds.dialog_edit_user_data_input_text)?.hint =
            "Insira seu CPF"
    }

    private fun setupEmailInput() {
        requireView().findViewById<TextView>(ResourceIds.dialog_edit_user_data_input_text)?.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        requireView().findViewById<TextView>(ResourceIds.dialog_edit_user_data_input_text)?.hint =
            "Insira seu e-mail"
    }

    private fun setupNameInput() {
        requireView().findViewById<TextView>(ResourceIds.dialog_edit_user_data_input_text)?.inputType =
            InputType.TYPE_CLASS_TEXT
        requireView().findViewById<TextView>(ResourceIds.dialog_edit_user_data_input_text)?.hint =
            "Insira seu nome completo"
    }

    private fun setupPhoneInput() {
        requireView().findViewById<TextView>(ResourceIds.dialog_edit_user_data_input_text)?.inputType =
            InputType.TYPE_CLASS_NUMBER
        requireView().findViewById<TextView>(ResourceIds.dialog_edit_user_data_input_text)?.hint =
            "Insira seu número de telefone"
    }

    /**
     * Only CPF, PHONE and NAME attach a watcher that toggles the button, so for EMAIL the button
     * keeps whatever enabled state the layout gives it.
     */
    private fun configureInput() {
        when (dataType) {
            UserDataType.CPF -> {
                setupCpfInput()
                requireView().findViewById<TextInputEditText>(ResourceIds.dialog_edit_user_data_input_text)?.run {
                    // The button is enabled only when the Boolean the mask watcher passes is true
                    // and FormatUtils.isValidCpf accepts the current field text.
                    addTextChangedListener(MaskTextWatcher.forCpf(this) {
                        requireView().findViewById<ButtonDS>(ResourceIds.dialog_edit_user_data_button).isEnabled = it &&
                                FormatUtils.isValidCpf(requireView().findViewById<TextInputEditText>(ResourceIds.dialog_edit_user_data_input_text).text.toString())
                    })
                }
            }
            UserDataType.PHONE -> {
                setupPhoneInput()
                requireView().findViewById<TextInputEditText>(ResourceIds.dialog_edit_user_data_input_text)?.run {
                    // Same rule as CPF, but the second check is FormatUtils.hasElevenDigits on the
                    // current text.
                    addTextChangedListener(MaskTextWatcher.forPhone(this) {
                        requireView().findViewById<ButtonDS>(ResourceIds.dialog_edit_user_data_button).isEnabled = it &&
                                FormatUtils.hasElevenDigits(requireView().findViewById<TextInputEditText>(ResourceIds.dialog_edit_user_data_input_text).text.toString())
                    })
                }
            }
            UserDataType.NAME -> {
                setupNameInput()
                requireView().findViewById<TextView>(ResourceIds.dialog_edit_user_data_input_text)?.run {
                    addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            // Splits on single spaces and checks only the first two parts: "Ana
                            // Souza" gives 3 and 5 letters and is valid, "Jo Silva" fails on 2,
                            // and "Ana  Souza" (two spaces) yields an empty second part and fails.
                            val isValidName = s.toString().split(" ").let {
                                it.size >= 2 && it[0].length > 2 && it[1].length > 2
                            }
                            requireView().findViewById<ButtonDS>(ResourceIds.dialog_edit_user_data_button).isEnabled =
                                isValidName
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    })
                }
            }
            UserDataType.EMAIL -> setupEmailInput()
        }

        requireView().findViewById<AppCompatTextView>(ResourceIds.dialog_edit_user_data_title)?.run {
            text = title
        }
    }

    private fun setupDialogProperties(dialog: Dialog) {
        // Tapping outside cancels; the window sits at the bottom and dims the screen behind it.
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setGravity(Gravity.BOTTOM)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setBackgroundDrawableResource(
                DrawableRes.shape_round_corner_rectangle
            )
        }
    }

    /**
     * Replaces any existing arguments and returns this for chaining; call it before showDialog,
     * since a fragment's arguments can't be set once its state is saved.
     */
    fun configure(
        dataType: UserDataType,
        title: String?,
        onConfirm: ((input: String) -> Unit)?
    ) = this.apply {
        arguments = Bundle().apply {
            putSerializable("dataType", dataType)
            putString("title", title)
        }
        this.onConfirm = onConfirm
    }

    fun showDialog() {
        // Returns silently without showing when no activity is stored, either because create
        // wasn't called or because onDestroy cleared it.
        show(hostActivity?.supportFragmentManager ?: return, "edit-user-dialog")
    }

    companion object Factory {
        /**
         * Shared by every instance; each create call overwrites it.
         */
        private var hostActivity: AppCompatActivity? = null

        fun create(activity: AppCompatActivity): EditUserDataDialog {
            hostActivity = activity
            return EditUserDataDialog()
        }
    }
}
