/*
 * Shows a dialog anchored to the bottom that asks whether the user is an adult, with yes and no
 * image buttons and a confirm button. create stores the activity in the companion, and showDialog
 * shows the dialog through that activity's fragment manager. onStart binds the clicks. Yes and no
 * each enable and restyle confirm and mark only their own button as activated. Confirm dismisses,
 * saves the yes button's activated state through AdultPreferences, and then asks SearchFilterBus
 * to clear. onDestroyView drops the stored activity.
 */
package ui.dialog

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
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.ids5.ColorRes
import app.ids5.DrawableResources
import ids.LayoutIds
import ids.StyleIds
import app.ids5.ViewIds
import app.resources3.DrawableRes
import design.Styles
import com.galsalin.zoomnetwork.localstorage.user.adultintercept.AdultPreferences
import search.filter.SearchFilterBus

class AdultContentDialog: DialogFragment() {

    /**
     * Runs on every choice, so repeating it is harmless. It reads the dialog's own context, so it
     * also works in a dialog that the fragment manager restored.
     */
    private fun updateConfirmButton(){
        // The confirm button is looked up three separate times. Each lookup yields null once the
        // view is gone, and then that step is skipped.
        val confirmButton = view?.findViewById<AppCompatTextView>(ViewIds.dialog_adult_content_button_confirm)
        confirmButton?.isEnabled = true

        view?.findViewById<AppCompatTextView>(ViewIds.dialog_adult_content_button_confirm)?.apply {
            background = ContextCompat.getDrawable(requireContext(), DrawableResources.shape_corner_blue)
        }

        view?.findViewById<AppCompatTextView>(ViewIds.dialog_adult_content_button_confirm)?.apply {
            setTextColor(ContextCompat.getColor(requireContext(), ColorRes.highlight))
        }
    }

    private fun setupClickListeners(){
        // This is called from onStart, so the listeners are set again on every start.
        // setOnClickListener replaces the earlier listener, so listeners do not stack up.
        view?.findViewById<AppCompatImageView>(ViewIds.dialog_adult_content_button_yes)?.apply {
            setOnClickListener(::onYesClick)
        }

        view?.findViewById<AppCompatImageView>(ViewIds.dialog_adult_content_button_no)?.apply {
            setOnClickListener(::onNoClick)
        }

        view?.findViewById<AppCompatTextView>(ViewIds.dialog_adult_content_button_confirm)?.apply {
            setOnClickListener(::onConfirmClick)
        }
    }

    private fun onYesClick(view: View){
        updateConfirmButton()

        // After either click, exactly one of yes and no is activated. onConfirmClick later reads
        // the yes flag to decide what to save.
        this.view?.findViewById<AppCompatImageView>(ViewIds.dialog_adult_content_button_no)?.isActivated = false
          this.view?.findViewById<AppCompatImageView>(ViewIds.dialog_adult_content_button_yes)?.isActivated = true

    }

    private fun onNoClick(view: View){
        updateConfirmButton()
        this.view?.findViewById<AppCompatImageView>(ViewIds.dialog_adult_content_button_no)?.isActivated = true
        this.view?.findViewById<AppCompatImageView>(ViewIds.dialog_adult_content_button_yes)?.isActivated = false

    }

    private fun onConfirmClick(view: View){
        updateConfirmButton()
        dismiss()

        // This passes a nullable Boolean: true when yes is activated, false when no was chosen or
        // nothing was picked, and null when the view or button cannot be found.
        AdultPreferences.setUserAdult(this.view?.findViewById<AppCompatImageView>(ViewIds.dialog_adult_content_button_yes)?.isActivated)

        // Clearing is requested only after the adult preference has been written.
        SearchFilterBus.notifyClear()
    }

    /**
     * This runs from onCreateView, before the view is returned and the content is set. Window
     * features must be requested before content is added, and that is why this work happens here.
     */
    private fun setupDialogProperties(dialog: Dialog) {
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setGravity(Gravity.BOTTOM)
            // The MATCH_PARENT height set here does not last: onStart sets it to WRAP_CONTENT, so
            // the dialog ends up as a content-sized sheet at the bottom.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            attributes.windowAnimations = Styles.DialogEnterAnimation
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // This replaces the transparent background set on the line above, because the later
            // call wins. The window therefore ends up with the rounded rectangle drawable.
            setBackgroundDrawableResource(DrawableRes.shape_round_corner_rectangle)
        }
    }

    fun showDialog() {
        // Does nothing when no activity is stored, for example after an earlier dialog's
        // onDestroyView cleared it and create was not called again.
        AdultContentDialog.activity?.supportFragmentManager?.let {
            show(it, "AdultContentDialog")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, so it is called in onCreate rather than
        // later in the lifecycle.
        setStyle(STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The !! throws if no dialog exists, which happens when the fragment is used without
        // showing as a dialog.
        dialog!!.apply {
            setupDialogProperties(this)
        }
        return inflater.inflate(LayoutIds.dialog_adult_content, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Sets the window animation again on every start, this time from StyleIds, after
            // setupDialogProperties has already set windowAnimations from Styles.
            setWindowAnimations(StyleIds.DialogEnterAnimation)
        }
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        setupClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The activity is let go with the dialog's view, so a closed screen is not kept.
        AdultContentDialog.activity = null
    }

    companion object {

        /**
         * The activity is kept in the companion and shared by every instance, so the last create
         * call decides where showDialog attaches, until a dialog's view is destroyed.
         */
        fun create(activity: AppCompatActivity): AdultContentDialog {
            setActivity(activity)
            return AdultContentDialog()
        }

        private var activity: AppCompatActivity? = null

        private fun setActivity(activity: AppCompatActivity) {
            this.activity = activity
        }
    }
}
