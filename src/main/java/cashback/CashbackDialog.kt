/*
 * Bottom-sheet dialog that lists cashback rates for a store and acts as the view half of a
 * presenter pair. A caller gets an instance from create, which stores the activity. It then calls
 * open, which binds the modality and store name into the presenter, keeps the dismiss and lead
 * callbacks, and shows the sheet. On each start the sheet clears its category list and asks the
 * presenter to render, which calls back into addCategory, setSubtitle and the icon and button
 * setters. Closing goes through the presenter to dismiss, and onDismiss then runs the caller's
 * dismiss callback.
 */
package cashback

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.format.ViewHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import app.resources9.AttrRes
import app.resources9.CreditLayoutResources
import app.resources9.ViewIds
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView

class CashbackDialog : BottomSheetDialogFragment(), CashbackView {

    private var onDismissListener: (() -> (Unit))? = null

    /**
     * Created on first use with this dialog as its view; bind must run before render so the
     * presenter has data to show.
     */
    private val presenter: CashbackPresenter by lazy { CashbackPresenterImpl(this) }

    private var onLeadClick: (() -> (Unit))? = null

    companion object Factory {
        private var activity: AppCompatActivity? = null
        fun create(activity: AppCompatActivity): CashbackDialog {
            CashbackDialog.activity = activity
            // The destroy callback clears the stored activity only while it still refers to this
            // same activity, so a newer create call keeps its own.
            ViewHelper.onDestroy(activity) { if (CashbackDialog.activity === activity) CashbackDialog.activity = null }
            return CashbackDialog()
        }
    }

    private fun onCloseClick(it: View) {
        presenter.close()
    }

    override fun addCategory(categoryName: String, cashbackValue: String) {
        // Each call inflates a fresh row and appends it to the categories container, so the rows
        // appear in the order the presenter calls this method.
        val itemView = context?.let { inflateView(CreditLayoutResources.cashback_category_item, it) }
        itemView?.findViewById<AppCompatTextView>(ViewIds.cashback_item_category_name)?.text = categoryName
        itemView?.findViewById<AppCompatTextView>(ViewIds.cashback_item_category_rate)?.text = cashbackValue
        requireView().findViewById<LinearLayout>(ViewIds.categories_content).addView(itemView)
    }

    private fun onLeadButtonClick(it: View) {
        // Closes the sheet through the presenter first, then runs the caller's lead callback.
        presenter.close()
        onLeadClick?.invoke()
    }

    /** Bind listeners of view
     */
    fun bindListeners() {
        requireView().findViewById<TextView>(ViewIds.btn_close).setOnClickListener { onCloseClick(it) }

        requireView().findViewById<androidx.appcompat.widget.LinearLayoutCompat>(ViewIds.cashback_modality_lead_btn).setOnClickListener {
            onLeadButtonClick(it)
        }
    }

    /** Open Cashback Dialog
     */
    fun open(
            modality: ProductPageOffersDTO.CashbackModality?,
            storeName: String?,
            onDismissListener: () -> (Unit),
            onClickLead: () -> (Unit)) {
        presenter.bind(
                modality,
                storeName
        )
        this.onLeadClick = onClickLead
        this.onDismissListener = onDismissListener
        // When no activity is stored the sheet is not shown, but the bound data and both callbacks
        // are still kept.
        Factory.activity?.supportFragmentManager?.let { show(it, "CashbackDialog") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, AttrRes.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(CreditLayoutResources.cashback_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs the caller's callback before the superclass handles the dismissal, however the
        // sheet was closed.
        onDismissListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()


        dialog?.window?.setWindowAnimations(AttrRes.DialogEnterAnimation)
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
        bindListeners()
        // Clearing first matters because render only appends rows; without it, a second start
        // would show every row twice.
        requireView().findViewById<LinearLayout>(ViewIds.categories_content).removeAllViews()
        presenter.render()
    }

    override fun hideIcon() {
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_cashback).makeGone()
    }

    override fun setSubtitle(subtitle: String?) {
        requireView().findViewById<AppCompatTextView>(ViewIds.tv_title_cashback_subtitle).text = subtitle

    }

    override fun close() {
        dismiss()
    }

    override fun setActivateButtonText(buttonText: String?) {
        requireView().findViewById<TextView>(ViewIds.btn_activate_cashback).text = buttonText
    }

    override fun showIcon() {
        requireView().findViewById<AppCompatImageView>(ViewIds.iv_cashback).showView()
    }

}
