/*
 * A bottom sheet for adjusting one numeric search filter, with buttons to clear the filter or
 * close the sheet. Callers obtain an instance from Factory.create, which remembers the activity.
 * They then call showRefinement, which stores the refinement and hit count in the presenter and
 * shows the sheet through that activity's fragment manager. In onStart the buttons are wired and
 * the presenter renders, calling back into bindRefinement and setTitle. The remembered activity is
 * shared by all instances.
 */
package search.quickfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.format.ViewHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.search.presentation.filter.ui.views.numeric.FilterNumericView
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import searchresources.LayoutIds
import app.ids5.StyleIds
import searchresources.ViewIds

/**
 * Bottom sheet for a single numeric refinement. The refinement and total hits live in the presenter,
 * not here.
 */
class QuickFilterNumericDialog : BottomSheetDialogFragment(), QuickFilterView {

    /**
     * Created on first use with this dialog as its view. That first use is usually showRefinement,
     * before any view exists.
     */
    private val presenter: QuickFilterContract by lazy { QuickFilterPresenter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(LayoutIds.quick_filter_numeric_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart. setLayout makes the sheet full width and only as tall as
        // its content.
        dialog?.window?.setWindowAnimations(StyleIds.DialogEnterAnimation)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        requireView().findViewById<ButtonDS>(ViewIds.clear_numeric_btn)?.setOnClickListener { onClearClick(it) }
        requireView().findViewById<ButtonDS>(ViewIds.apply_numeric_btn)?.setOnClickListener { onCloseClick(it) }
        // Rendering waits for onStart because bindRefinement and setTitle need the inflated view.
        presenter.render()
    }

    override fun dismissDialog() {
        dismiss()
    }

    override fun bindRefinement(refinement: RefinementDTO?, totalHits: Int) {
        // With a null refinement this returns early, leaving the numeric view unset and the clear
        // button untouched. The view's callback closes the sheet.
        requireView().findViewById<FilterNumericView>(ViewIds.search_filter_numeric_applied).setup(refinementDTO = refinement ?: return, totalHits = totalHits) {
            dismissDialog()
        }
        // This only enables the clear button. Its initial state comes from the layout.
        if (requireView().findViewById<FilterNumericView>(ViewIds.search_filter_numeric_applied).hasFilterApplied) {
            requireView().findViewById<ButtonDS>(ViewIds.clear_numeric_btn).isEnabled = true
        }
    }

    override fun setTitle(title: String?) {
        requireView().findViewById<TextView>(ViewIds.filter_label_numeric)?.text = title
    }

    /**
     * The presenter removes the filter group and then dismisses this dialog.
     */
    private fun onClearClick(view: View) {
        presenter.clearFilter()
    }

    /**
     * Apply only dismisses; nothing is read from the numeric view here.
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    fun showRefinement(refinement: RefinementDTO?, totalHits: Int) {
        presenter.setRefinement(refinement, totalHits)
        // If no activity is remembered, the sheet is not shown, but the presenter keeps the
        // refinement.
        Factory.activity?.supportFragmentManager?.let {
            show(it, "QuickFilterNumericDialog")
        }
    }

    companion object Factory {
        // Activity whose fragment manager shows the dialog
        private var activity: AppCompatActivity? = null

        fun create(activity: AppCompatActivity): QuickFilterNumericDialog {
            this.activity = activity
            // The identity check stops a destroyed older activity from clearing a newer one stored
            // by a later create.
            ViewHelper.onDestroy(activity) { if (Factory.activity === activity) Factory.activity = null }
            return QuickFilterNumericDialog()
        }
    }
}
