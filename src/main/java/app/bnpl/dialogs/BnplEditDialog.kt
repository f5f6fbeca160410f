/*
 * Shows a bottom sheet that edits one UserProfile field, picked by matching the title against
 * localized strings. setup stores the title, initial text, profile and save callback.
 * onViewCreated turns the confirm button off, binds the matching input, then writes the initial
 * text and title. Each input's callback writes its value into userData and reports validity
 * through valueListener, which is the only path that turns the button back on. onStart makes the
 * sheet full size, toggles the keyboard and focuses the text field. Confirming passes the profile
 * to onSave and dismisses. create/showDialog share a companion-held host activity, as in the
 * address dialog.
 */
package app.bnpl.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import app.resources2.BnplStyles
import bnpl.LayoutIds
import app.resources2.StringIds
import app.resources2.UserProfile
import bnpl.ViewIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvelor.bnpl.userdata.GenderSpinner
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import app.format.CurrencyTextWatcher
import app.format.ViewHelper
import app.input.masks.addTextChangeCallback
import app.input.masks.applyCpfMask
import app.input.masks.applyDateMask
import app.input.masks.applyRgMask
import app.input.masks.setNumericKeyboard
import app.ui.makeGone
import app.ui.showView

class BnplEditDialog : BottomSheetDialogFragment() {
    private var userData: UserProfile? = null
    private var onSave: ((UserProfile?) -> Unit)? = null
    /**
     * This is empty when setup receives null, so the field starts blank.
     */
    private var initialValue = ""
    /**
     * It is compared with localized strings, so callers must pass the exact resource text. A title
     * that matches nothing leaves a plain text field with no listener, and confirm stays off.
     */
    private var title: String = ""
    // Enables the confirm button whenever the entered value is reported valid
    private val valueListener: (String, Boolean) -> Unit = { _, isValid ->
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_dialog_button).isEnabled = isValid
    }

    private fun bindField() {
        val genderContent = requireView().findViewById<RelativeLayout>(ViewIds.gender_content)
        genderContent.makeGone()
        val editForm = requireView().findViewById<EditText>(ViewIds.edit_form)
        editForm.showView()

        // Example: title equal to getString(StringIds.cpf) applies the CPF mask, stores each value
        // in nationalId and enables confirm only when the mask reports it valid.
        when (title) {
            getString(StringIds.occupation) -> {
                editForm.addTextChangeCallback {
                    userData?.occupation = it
                    // Only a non-blank value passes, so whitespace alone keeps confirm off.
                    valueListener.invoke(it, it.isNotBlank())
                }
            }
            getString(StringIds.full_name) -> {
                editForm.addTextChangeCallback {
                    userData?.fullName = it
                    valueListener.invoke(it, it.isNotBlank())
                }
            }
            getString(StringIds.birth_date) -> {
                editForm.applyDateMask { value, isValid ->
                    userData?.birthDate = value
                    // Validity here comes from the date mask, not from a blank check.
                    valueListener.invoke(value, isValid)
                }
            }
            getString(StringIds.cpf) -> {
                editForm.applyCpfMask { value, isValid ->
                    userData?.nationalId = value
                    valueListener.invoke(value, isValid)
                }
            }
            getString(StringIds.rg) -> {
                editForm.applyRgMask { value, isValid ->
                    userData?.identityNumber = value
                    valueListener.invoke(value, isValid)
                }
            }
            getString(StringIds.salary) -> {
                // Tapping the salary field empties it, so the amount is retyped from scratch.
                editForm.setOnClickListener { clearField(it) }
                editForm.setNumericKeyboard()
                editForm.addTextChangedListener(CurrencyTextWatcher(editForm) {
                    // income receives the value emitted by CurrencyTextWatcher, not the raw text.
                    userData?.income = it
                    valueListener.invoke("$it", "$it".isNotBlank())
                })
            }
            // Gender swaps the text field for the spinner. edit_form stays hidden even though
            // onViewCreated still writes initialValue into it.
            getString(StringIds.gender) -> {
                editForm.makeGone()
                genderContent.showView()
                requireView().findViewById<GenderSpinner>(ViewIds.user_data_gender_spinner)
                    .setListener { label, value ->
                        userData?.gender = value
                        userData?.genderLabel = label
                        valueListener.invoke("$value", "$value".isNotBlank())
                    }
            }
        }
    }

    private fun clearField(view: View) {
        requireView().findViewById<EditText>(ViewIds.edit_form).setText("")
    }

    private fun onConfirmClick(view: View) {
        ViewHelper.hideKeyboardFromView(view)
        onSave?.invoke(userData)
        dismiss()
    }

    /**
     * Returns this so it chains after create(); null title or initial value becomes empty.
     */
    fun setup(title: String?, initialValue: String?, userData: UserProfile?, onSave: ((UserProfile?) -> Unit)?): BnplEditDialog {
        this.title = title ?: ""
        this.userData = userData
        this.onSave = onSave
        this.initialValue = initialValue ?: ""
        return this
    }

    fun showDialog() {
        hostActivity?.let {
            show(it.supportFragmentManager, DIALOG_TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, BnplStyles.DialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            dialog.behavior.skipCollapsed = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(LayoutIds.bnpl_user_data_edit_dialog, container, false)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button starts off, so only a validity report from the bound listener can enable it.
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_dialog_button).isEnabled = false
        bindField()
        // This runs after bindField, so text-change listeners attached there see the initial text
        // and can store it and enable confirm. Reversing the order would leave the button off
        // until the user types.
        requireView().findViewById<EditText>(ViewIds.edit_form).setText(initialValue)
        requireView().findViewById<AppCompatTextView>(ViewIds.edit_title).text = title
        requireView().findViewById<ButtonDS>(ViewIds.bnpl_dialog_button).setOnClickListener { view ->
            onConfirmClick(view)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(BnplStyles.DialogEnterAnimation)
        dialog?.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        // This runs on each start, so focus goes back to edit_form whenever the dialog restarts.
        val editView = requireView().findViewById<EditText>(ViewIds.edit_form)
        ViewHelper.toggleKeyboard(editView.context)
        editView.requestFocus()
    }

    companion object {
        private val DIALOG_TAG = "bnpl_edit_dialog"
        // Activity whose fragment manager shows the dialog, set by create()
        private var hostActivity: AppCompatActivity? = null

        fun create(activity: AppCompatActivity): BnplEditDialog {
            hostActivity = activity
            // The identity check stops an older activity's destruction from clearing a host that a
            // later create() registered.
            ViewHelper.onDestroy(activity) { if (hostActivity === activity) hostActivity = null }
            return BnplEditDialog()
        }
    }
}
