/*
 * Shows a bottom sheet for one search refinement, driven by a presenter that stores the refinement
 * and calls back into the sheet through the RefinementView methods. Call newInstance before
 * showDialog, because showDialog first hands the refinement to the presenter and then shows the
 * sheet through the activity saved in the companion. On each start, the presenter renders the
 * stored refinement and title, and then the clear and apply buttons get their listeners. Clearing
 * and the facet view's callback both end in dismissDialog(), while apply dismisses directly.
 */
package app.search

import android.os.Bundle
import java.lang.ref.WeakReference
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ids5.LayoutIds
import app.ids5.StyleIds
import app.ids5.ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.search.presentation.filter.ui.views.facet.FilterFacetsView
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO

class QuickFilterDialog : BottomSheetDialogFragment(), RefinementView {
    /**
     * The presenter is created lazily on first use, normally the onRefinementSelected call in
     * showDialog, so the refinement is already stored when onStart calls render().
     */
    private val presenter: RefinementListener by lazy {
        QuickFilterPresenter(this)
    }

    override fun showRefinement(dto: RefinementDTO?) {
        val filterView = requireView().findViewById<FilterFacetsView>(ViewIds.search_filter_facet_applied)
        // The facet view's callback runs dismissDialog(), which dismisses this sheet.
        filterView.setup(dto) {
            dismissDialog()
        }
        // This is the only place the clear button's enabled state is set in this class, and it is
        // only ever set to enabled, when the facet view reports an applied filter.
        if (filterView.hasFilterApplied) {
            requireView().findViewById<ButtonDS>(ViewIds.clear_btn).isEnabled = true
        }
    }

    override fun setTitle(title: String?) {
        view?.findViewById<TextView>(ViewIds.filter_label)?.text = title
    }

    fun showDialog(dto: RefinementDTO?) {
        presenter.onRefinementSelected(dto)
        // The qualified name reads the companion's weak reference, not the Fragment's own activity
        // property. If newInstance was never called or the activity has been collected, nothing is
        // shown.
        QuickFilterDialog.activity?.get()?.supportFragmentManager?.let { show(it, "QuickFilterDialog") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(LayoutIds.quick_filter_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(StyleIds.DialogEnterAnimation)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // This runs on every start, so the views are refilled and both listeners rebound each time
        // the sheet starts again.
        presenter.render()
        bindClearButton()
        bindApplyButton()
    }

    /**
     * Sets onClick listener to apply_numeric_btn
     */
    fun bindApplyButton() {
        view?.findViewById<ButtonDS>(ViewIds.apply_numeric_btn)?.setOnClickListener { onDismissClick(it) }
    }

    /**
     * Sets onClick listener to clear_btn
     */
    fun bindClearButton() {
        requireView().findViewById<ButtonDS>(ViewIds.clear_btn).setOnClickListener { onClearClick(it) }
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onClearClick(view: View) {
        // The presenter removes the filter group, notifies the bus, then dismisses through
        // dismissDialog().
        presenter.clearFilter()
    }

    override fun dismissDialog() {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // Activity whose fragment manager shows the dialog, set by newInstance
        private var activity: WeakReference<AppCompatActivity>? = null

        fun newInstance(activity: AppCompatActivity): QuickFilterDialog {
            // Each call replaces the shared reference, so every instance shows through the most
            // recently passed activity, and the weak reference does not keep that activity alive.
            this.activity = WeakReference(activity)
            return QuickFilterDialog()
        }
    }
}
