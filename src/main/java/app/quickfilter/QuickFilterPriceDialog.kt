/*
 * Bottom-sheet dialog for the price quick filter, driven by PriceFilterPresenterImpl.
 * showPriceFilter stores the filter in the presenter and shows the sheet through the activity
 * saved by Factory.create, and onStart later has the presenter push the title and filter into the
 * views. create must run before showPriceFilter, otherwise no activity is stored and nothing is
 * shown.
 */
package app.quickfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.format.ViewHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.RefinementDTO
import kotlinx.android.synthetic.main.quick_filter_price_dialog.*
import searchresources.LayoutIds
import app.ids5.StyleIds

class QuickFilterPriceDialog : BottomSheetDialogFragment(), PriceFilterView {

    /**
     * Created per dialog instance on first use, so an instance rebuilt by the fragment manager
     * starts with a presenter that was never set up.
     */
    private val presenter: PriceFilterPresenter by lazy { PriceFilterPresenterImpl(this) }

    fun showPriceFilter(searchFilter: RefinementDTO?, totalHits: Int) {
        presenter.setup(searchFilter, totalHits)
        Factory.activity?.let { show(it.supportFragmentManager, "QuickFilterPriceDialog") }
    }

    override fun setupFilter(searchFilter: RefinementDTO?, totalHits: Int) {
        search_filter_price_applied.setup(searchFilter, totalHits, ::dismissDialog)

        // The clear button is only switched on here, never off.
        if (search_filter_price_applied.hasFilterApplied) {
            clear_btn.isEnabled = true
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(LayoutIds.quick_filter_price_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setWindowAnimations(StyleIds.DialogEnterAnimation)

        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Clear goes through presenter.clear, which removes the whole filter group and then closes
        // the sheet.
        clear_btn.setOnClickListener { presenter.clear() }

        // Runs after the view is created, since show writes into filter_label and
        // search_filter_price_applied.
        presenter.show()
    }

    override fun dismissDialog() {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setTitle(title: String?) {
        filter_label?.text = title
    }

    companion object Factory {

        // Activity whose fragment manager shows the dialog
        private var activity: AppCompatActivity? = null

        fun create(activity: AppCompatActivity): QuickFilterPriceDialog {
            this.activity = activity
            // The identity check keeps the activity from a later create call from being cleared
            // when an earlier activity is destroyed.
            ViewHelper.onDestroy(activity) { if (Factory.activity === activity) Factory.activity = null }

            return QuickFilterPriceDialog()
        }
    }

}
