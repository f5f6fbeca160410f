/*
 * Shows a full-screen bottom-sheet dialog with a product offer's conditions: cashback, promotions,
 * freight, final price, international shipping and a footer. The caller runs create(activity),
 * then configure(hits, callback), then showDialog(). On each onStart the presenter is bound to the
 * stored hits and calls back into the show and hide methods, which fill or toggle sections of the
 * inflated layout. The activity is kept in a companion field shared by every instance, and is used
 * both to show the dialog and to open the cashback terms page.
 */
package app.conditions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import app.format.AppUtils
import app.format.FormatUtils
import app.product.offers.ProductOffersPresenter
import app.product.offers.ProductOffersPresenterImpl
import app.product.offers.ProductOffersView
import app.res2.resources3.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds
import app.res2.StyleRes
import app.resources3.StyleIds
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.showView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.ProductPageHitsDTO
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage
import com.galsalin.zoomnetwork.sharedmodels.AppliedPromotionDTO

class ConditionsDialog : BottomSheetDialogFragment(), ProductOffersView {

    /**
     * Stays null until configure runs, and is passed unchanged to presenter.bind in onStart.
     */
    private var hits: ProductPageHitsDTO? = null
    /**
     * Runs after dismissal from the cashback terms link in showCashbackDetails and from each
     * promotion's see-all link. When it is null, those links only dismiss.
     */
    private var callback: (() -> Unit)? = null

    /**
     * Built on first access, which is the first onStart, with this dialog as the presenter's view.
     */
    private val presenter: ProductOffersPresenter by lazy { ProductOffersPresenterImpl(this) }

    companion object {
        // Activity used to show the dialog and to open the cashback terms page.
        private var activity: AppCompatActivity? = null

        /**
         * Each call overwrites the shared activity, so the latest create decides where every
         * instance shows itself and opens the terms page.
         */
        fun create(activity: AppCompatActivity): ConditionsDialog {
            Companion.activity = activity
            return ConditionsDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the no-title style and DialogStyle theme
        // take effect.
        setStyle(STYLE_NO_TITLE, StyleRes.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(LayoutIds.dialog_conditions, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, for example after returning from the background, so the
        // presenter's show and hide calls repeat. showPromotions clears its container first, so
        // rows are not duplicated.
        presenter.bind(hits)
        dialog?.window?.setWindowAnimations(StyleRes.DialogEnterAnimation)
        // Stretches the sheet's window to the full screen width and height.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Wires both the see-conditions button found from the root and the one inside the footer
        // include. Either one only dismisses.
        requireView().findViewById<TextView>(ResourceIds.see_conditions_button).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<View>(ResourceIds.conditions_footer_include).findViewById<TextView>(ResourceIds.see_conditions_button).setOnClickListener {
            dismiss()
        }
    }

    override fun setLongEnterAnimation() {
        // Writes the window attributes directly, replacing the enter animation chosen in onStart.
        dialog?.window?.attributes?.windowAnimations = StyleIds.LongDialogEnterAnimation
    }

    /**
     * Rate and value are shown as plain text. The description is rendered from an HTML string
     * resource. This method shares the description and terms views with the zoom cashback methods,
     * so whichever runs last sets their content, and the last one to attach a click listener owns
     * the terms link.
     */
    override fun showCashbackDetails(rate: String?, value: String?) {
        val conditionsDialogCashbackInfoContainer = ResourceIds.conditions_dialog_cashback_info_container
        requireView().findViewById<LinearLayout>(conditionsDialogCashbackInfoContainer).showView()
        requireView().findViewById<AppCompatTextView>(ResourceIds.conditions_dialog_cashback_info).text = rate
        requireView().findViewById<AppCompatTextView>(ResourceIds.conditions_dialog_cashback_info_complement).text = value

        val conditionsDescZoomCashback = ResourceIds.conditions_desc_zoom_cashback
        requireView().findViewById<AppCompatTextView>(conditionsDescZoomCashback)
            .text = AppUtils.fromHtml(context?.getString(StringIds.cashback_conditions_text))

        val conditionsTermsZoomCashback = ResourceIds.conditions_terms_zoom_cashback
        requireView().findViewById<AppCompatTextView>(conditionsTermsZoomCashback)
            .text = getString(StringIds.see_conditions_all_store_text)

        requireView().findViewById<AppCompatTextView>(conditionsTermsZoomCashback)
            .setOnClickListener {
                // Dismisses before invoking the callback, so the callback runs with the sheet
                // already closing.
                dismiss()
                callback?.invoke()
            }
    }

    override fun showZoomCashbackDetails(rate: String?, value: String?, totalCashback: Float?) {
        val conditionsDialogZoomCashbackInfoContainer = ResourceIds.conditions_dialog_zoom_cashback_info_container
        requireView().findViewById<LinearLayout>(conditionsDialogZoomCashbackInfoContainer).showView()

        // The rate label is set only for a non-null total. Otherwise it keeps whatever text it had
        // before.
        totalCashback?.let {
            requireView().findViewById<AppCompatTextView>(ResourceIds.conditions_dialog_zoom_cashback_info_rate)
                .text =
                context?.getString(StringIds.prod_cashback_label, FormatUtils.instance.formatPercent(it))
        }

        requireView().findViewById<AppCompatTextView>(ResourceIds.conditions_dialog_zoom_cashback_info_complement).text = rate
        // Unlike the other two cashback methods, the description here is the raw value, not
        // rendered HTML.
        requireView().findViewById<AppCompatTextView>(ResourceIds.conditions_desc_zoom_cashback).text = value

        requireView().findViewById<AppCompatTextView>(ResourceIds.conditions_terms_zoom_cashback)
            .setOnClickListener {
                dismiss()
                // With no activity stored by create, the link only dismisses. The terms URL may be
                // null if the storage has none.
                Companion.activity?.let { activity ->
                    IntentNavigator.openDeeplinkWebview(activity, CashbackConfigStorage.getCashbackFaqUrls()?.terms)
                }
            }
    }

    /**
     * Fills the same zoom cashback views as showZoomCashbackDetails but with a fixed HTML
     * description. It sets no terms click listener, so any earlier listener stays in place.
     */
    override fun showZoomCashbackConditions(rate: String?, totalCashback: Float?) {
        val conditionsDialogZoomCashbackInfoContainer = ResourceIds.conditions_dialog_zoom_cashback_info_container
        requireView().findViewById<LinearLayout>(conditionsDialogZoomCashbackInfoContainer).showView()

        requireView().findViewById<AppCompatTextView>(ResourceIds.conditions_dialog_zoom_cashback_info_complement).text = rate

        totalCashback?.let {
            requireView().findViewById<AppCompatTextView>(ResourceIds.conditions_dialog_zoom_cashback_info_rate)
                .text =
                context?.getString(StringIds.prod_cashback_label, FormatUtils.instance.formatPercent(it))
        }

        requireView().findViewById<AppCompatTextView>(ResourceIds.conditions_desc_zoom_cashback)
            .text = AppUtils.fromHtml(context?.getString(StringIds.flavor_cashback_conditions_text))
    }

    override fun showPromotions(promotions: List<AppliedPromotionDTO>?) {
        // Hiding and clearing first resets the section, so a null or empty list leaves it hidden
        // and repeated binds start from no rows.
        requireView().findViewById<LinearLayout>(ResourceIds.conditions_dialog_promotion_container).makeGone()
        requireView().findViewById<LinearLayout>(ResourceIds.conditions_dialog_promotion_container).removeAllViews()
        if (promotions != null && promotions.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(ResourceIds.conditions_dialog_promotion_container).showView()
            for (promotion in promotions) {
                // Inflated with a null parent, so the row root's layout_ attributes are ignored
                // and addView supplies the container's default parameters.
                val view = layoutInflater.inflate(LayoutIds.conditions_dialog_promotion_container_include, null)
                // Title and description fall back to each other. If both are null, both views end
                // up empty.
                view.findViewById<TextView>(ResourceIds.conditions_promotion_title).text = promotion.title ?: promotion.description
                view.findViewById<TextView>(ResourceIds.conditions_promotion_description).text = promotion.description ?: promotion.title
                // Every row's link does the same thing: it dismisses, then runs the shared
                // callback.
                view.findViewById<TextView>(ResourceIds.see_all_conditions).setOnClickListener {
                    dismiss()
                    callback?.invoke()
                }

                requireView().findViewById<LinearLayout>(ResourceIds.conditions_dialog_promotion_container).addView(view)
            }
        }
    }

    override fun hidePromotions() {
        requireView().findViewById<LinearLayout>(ResourceIds.conditions_dialog_promotion_container).makeGone()
    }

    override fun showFreight() {
        requireView().findViewById<View>(ResourceIds.conditions_dialog_freight_container).showView()
    }

    override fun hideFreight() {
        requireView().findViewById<View>(ResourceIds.conditions_dialog_freight_container).makeGone()
    }

    override fun showFinalPrice() {
        requireView().findViewById<View>(ResourceIds.conditions_dialog_final_price_container).showView()
    }

    override fun hideFinalPrice() {
        requireView().findViewById<View>(ResourceIds.conditions_dialog_final_price_container).makeGone()
    }

    override fun hideCashbackContainer() {
        requireView().findViewById<View>(ResourceIds.conditions_dialog_cashback_container).makeGone()
    }

    override fun hideCashbackInfo() {
        requireView().findViewById<LinearLayout>(ResourceIds.conditions_dialog_cashback_info_container).makeGone()
    }

    override fun hideZoomCashbackInfo() {
        requireView().findViewById<LinearLayout>(ResourceIds.conditions_dialog_zoom_cashback_info_container).makeGone()
    }

    override fun showInternational() {
        requireView().findViewById<View>(ResourceIds.conditions_dialog_international_container).showView()
    }

    override fun hideInternational() {
        requireView().findViewById<View>(ResourceIds.conditions_dialog_international_container).makeGone()
    }

    /**
     * The fixed footer and its copy inside the scroll view are swapped, so after either call
     * exactly one of them is visible.
     */
    override fun hideFooter() {
        requireView().findViewById<View>(ResourceIds.conditions_footer_include).makeGone()
        requireView().findViewById<View>(ResourceIds.conditions_footer_include_scrollview).showView()
    }

    override fun showFooter() {
        requireView().findViewById<View>(ResourceIds.conditions_footer_include).showView()
        requireView().findViewById<View>(ResourceIds.conditions_footer_include_scrollview).makeGone()
    }

    /**
     * Must run before the dialog starts, because onStart reads hits. Returns this so it can chain
     * between create and showDialog.
     */
    fun configure(hits: ProductPageHitsDTO?, callback: (() -> Unit)?): ConditionsDialog {
        this.callback = callback
        this.hits = hits
        return this
    }

    fun showDialog() {
        // Does nothing if create never stored an activity. Otherwise it adds the dialog under the
        // tag "ConditionsDialog".
        Companion.activity?.let {
            show(it.supportFragmentManager, "ConditionsDialog")
        }
    }
}
