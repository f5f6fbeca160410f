/*
 * A bottom sheet that shows the total-price breakdown of a product offer: price, shipping,
 * cashback and coupon rows, an in-cash or installments toggle, and a like/dislike feedback
 * section. The rendering logic lives in ProductOffersPresenter, which is built with this dialog as
 * its CalculusView. The dialog fills and hides its own views through the view methods, and
 * forwards clicks back to the presenter. The call order matters: create stores the host activity,
 * openCalculusDialog passes the product data to the presenter and shows the sheet, and onStart
 * then wires the buttons and asks the presenter to render. The host activity is kept in a
 * companion field, so every instance shares it.
 */
package product.calculus

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO

import app.format.AppUtils
import app.format.FormatUtils

import app.offers.CalculusPresenter
import app.offers.CalculusView
import app.offers.ProductOffersPresenter

import app.resources3.AnalyticsStrings

import analytics2.AnalyticsHelper

import app.res2.R

import app.ui.makeGone
import app.ui.showView

class TotalCalculusDialog : BottomSheetDialogFragment(), CalculusView {
    companion object {
        // Activity whose fragment manager shows the dialog in openCalculusDialog
        private var activity: AppCompatActivity? = null

        /**
         * Stores the activity statically before returning a new dialog. The last call wins for all
         * instances, and openCalculusDialog shows nothing until this has been called.
         */
        fun create(activity: AppCompatActivity): TotalCalculusDialog {
            this.activity = activity
            return TotalCalculusDialog()
        }
    }

    /**
     * Lazy, so the presenter is first built in openCalculusDialog when setProduct is called. The
     * same instance later serves renderOffers in onStart, which is why product data must be set on
     * the dialog instance that is shown.
     */
    private val presenter: CalculusPresenter by lazy { ProductOffersPresenter(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // attachToRoot is false because the fragment attaches the returned view to the dialog
        // itself.
        return inflater.inflate(R.layout.dialog_total_calculus, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, or it is not applied.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window only exists once the dialog has been created, so the animation and
        // size are applied here. The sheet spans the full width and takes only the height its
        // content needs.
        this.dialog?.window?.setWindowAnimations(R.style.DialogEnterAnimation)
        this.dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        // Runs on every start, so listeners are replaced rather than duplicated. The presenter
        // re-renders the offer each time the sheet becomes visible again, for example after the
        // app returns from the background.
        setupButtonListeners()
        presenter.renderOffers()
    }

    /**
     * Needs the view to exist, so it is called only from onStart. The like, dislike and understand
     * buttons are wired here on every start.
     */
    fun setupButtonListeners() {
        requireView().findViewById<ButtonDS>(R.id.bt_undestand).setOnClickListener {
            onUnderstandClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_like).setOnClickListener {
            onLikeClick()
        }
        requireView().findViewById<ImageView>(R.id.iv_dislike).setOnClickListener {
            onDislikeClick()
        }
    }

    /**
     * The in-cash and installments options are wired only when this view method is invoked, unlike
     * the fixed buttons in setupButtonListeners.
     */
    override fun setupOptionListeners() {
        requireView().findViewById<TextView>(R.id.tv_parcelable).setOnClickListener {
            onParcelableClick()
        }
        requireView().findViewById<TextView>(R.id.tv_inCash_calculus).setOnClickListener {
            onInCashClick()
        }
    }

    override fun hideInCashOrParcelable() {
        makeGone(requireView().findViewById<LinearLayout>(R.id.ll_incash_or_parcelable))
    }

    override fun showProductOfferTitle(value: String?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_product_offer_final_calculus).text = value
    }

    /**
     * The amount line is updated only for a non-null value, but the label is always replaced. Its
     * string resource is formatted with the legend and parsed as HTML.
     */
    override fun showParcelableWithoutInstallments(legend: String?, value: Float?) {
        showInCashValue(value)
        requireView().findViewById<AppCompatTextView>(R.id.tv_incash_or_parcelable)
            .text = AppUtils.fromHtml(getString(R.string.title_parcelable_without_installments, legend.toString()))
    }

    override fun showParcelableWithInstallments(legend: String?, value: Float?) {
        showInCashValue(value)
        requireView().findViewById<AppCompatTextView>(R.id.tv_incash_or_parcelable)
            .text = AppUtils.fromHtml(getString(R.string.title_parcelable_with_installments, legend.toString()))
    }

    /**
     * Same as the installment variants, but the label is the plain in-cash string with no HTML.
     */
    override fun showInCashOption(value: Float?) {
        showInCashValue(value)
        requireView().findViewById<AppCompatTextView>(R.id.tv_incash_or_parcelable)
            .text = getString(R.string.in_cash_calculus)
    }

    /**
     * Marks shipping as free, with hard-coded Portuguese text and the positive colour. Whichever
     * of this and showShippingValue runs last decides the tv_shipping text.
     */
    override fun showShipping() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_shipping).text = "Gratis"
        requireView().findViewById<AppCompatTextView>(R.id.tv_shipping)
            .setTextColor(ContextCompat.getColor(context!!, R.color.positive))
        requireView().findViewById<AppCompatTextView>(R.id.tv_shipping_title).text = "Frete"
        requireView().findViewById<AppCompatImageView>(R.id.iv_dot).setImageResource(R.drawable.ic_dot)
    }

    /**
     * The amount is prefixed with "+ " because shipping is added to the total. For example, a
     * formatted value F is shown as "+ F".
     */
    override fun showShippingValue(value: Double?) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_shipping).text =
            "+ " + FormatUtils.instance.formatCurrencyDefault(value, null)
    }

    override fun hideShipping() {
        makeGone(requireView().findViewById<RelativeLayout>(R.id.rl_shipping))
    }

    /**
     * Makes the cashback row visible again in case hideCashbackViews ran earlier. The amount gets
     * a "- " prefix because cashback reduces the total, and the title is an HTML string built
     * around the percentage.
     */
    override fun showCashback(value: Float?, percentage: String?, type: ProductPageOffersDTO.CashbackFormula.ModalityCashbackType) {
        showView(requireView().findViewById<RelativeLayout>(R.id.rl_cashback))
        requireView().findViewById<AppCompatTextView>(R.id.tv_cashBack)
            .text = "- " + FormatUtils.instance.formatCurrencyDefault(value, null)
        requireView().findViewById<AppCompatTextView>(R.id.tv_cashBack_title)
            .text = AppUtils.fromHtml(getString(R.string.percentage_cashback, percentage))
    }

    /**
     * Shows the coupon row and prints the discount with a "- " prefix, as cashback does.
     */
    override fun showCoupon(value: Double?) {
        showView(requireView().findViewById<RelativeLayout>(R.id.rl_coupon))
        requireView().findViewById<AppCompatTextView>(R.id.tv_coupon).text =
            "- " + FormatUtils.instance.formatCurrencyDefault(value, null)
    }

    /**
     * Picks the scope text and colour for the cashback label and its icon. CATEGORY and OFFER both
     * use brand_extra_1, while every other modality falls to the else branch with "na loja toda"
     * in the positive colour. context!! means this must run while the fragment is attached.
     */
    override fun setCashbackModality(modalityCashbackType: ProductPageOffersDTO.CashbackFormula.ModalityCashbackType) {
        when (modalityCashbackType) {
            ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.CATEGORY -> {
                requireView().findViewById<AppCompatTextView>(
                    R.id.product_offer_zoom_cashback_info_type_final_calculus,
                ).text = "na categoria"

                requireView().findViewById<AppCompatTextView>(
                    R.id.product_offer_zoom_cashback_info_type_final_calculus,
                ).setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.brand_extra_1,
                    ),
                )

                requireView().findViewById<AppCompatImageView>(
                    R.id.product_offer_zoom_cashback_info_type_img_final_calculus,
                ).setColorFilter(
                    ContextCompat.getColor(
                        context!!,
                        R.color.brand_extra_1,
                    ),
                )
            }
            ProductPageOffersDTO.CashbackFormula.ModalityCashbackType.OFFER -> {
                requireView().findViewById<AppCompatTextView>(
                    R.id.product_offer_zoom_cashback_info_type_final_calculus,
                ).text = "só nesta oferta"

                requireView().findViewById<AppCompatTextView>(
                    R.id.product_offer_zoom_cashback_info_type_final_calculus,
                ).setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.brand_extra_1,
                    ),
                )

                requireView().findViewById<AppCompatImageView>(
                    R.id.product_offer_zoom_cashback_info_type_img_final_calculus,
                ).setColorFilter(
                    ContextCompat.getColor(
                        context!!,
                        R.color.brand_extra_1,
                    ),
                )
            }
            else -> {
                requireView().findViewById<AppCompatTextView>(
                    R.id.product_offer_zoom_cashback_info_type_final_calculus,
                ).text = "na loja toda"

                requireView().findViewById<AppCompatTextView>(
                    R.id.product_offer_zoom_cashback_info_type_final_calculus,
                ).setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.positive,
                    ),
                )

                requireView().findViewById<AppCompatImageView>(
                    R.id.product_offer_zoom_cashback_info_type_img_final_calculus,
                ).setColorFilter(
                    ContextCompat.getColor(
                        context!!,
                        R.color.positive,
                    ),
                )
            }
        }
    }

    /**
     * Hides both the cashback amount row and the separate cashback block of the total.
     */
    override fun hideCashbackViews() {
        makeGone(requireView().findViewById<RelativeLayout>(R.id.rl_cashback))
        makeGone(requireView().findViewById<RelativeLayout>(R.id.product_offer_total_calculus_cashback))
    }

    override fun hideCoupon() {
        makeGone(requireView().findViewById<RelativeLayout>(R.id.rl_coupon))
    }

    override fun hideFeedbackSection() {
        makeGone(requireView().findViewById<RelativeLayout>(R.id.rl_feedback))
    }

    override fun hideFeedback() {
        makeGone(requireView().findViewById<RelativeLayout>(R.id.rl_feedback))
    }

    /**
     * Lets the presenter close the sheet.
     */
    override fun onClose() {
        dismiss()
    }

    /**
     * Sends two analytics records, a labelled event and then a product payload, before switching
     * the toggle visuals. offerId must be null or numeric, because toInt throws on any other text.
     * context!! requires the fragment to be attached.
     */
    override fun trackInCashClick(
        productImage: String?,
        legend: String?,
        offerId: String?,
        value: Double,
    ) {
        AnalyticsHelper.instance.trackEventWithLabel(
            context,
            context?.getString(AnalyticsStrings.ga_category_offer_view),
            context?.getString(AnalyticsStrings.ga_event_action_prod_modal_best_deal_click_cash),
            legend,
        )

        val payloadInCash = AnalyticsHelper.instance.getProd().clickInCash(
            hardMatchCategory = productImage,
            hardMatchNdx = offerId?.toInt(),
            finalProductTitle = legend,
            lowestPrice = value,
        )

        AnalyticsHelper.instance.sendEvent(payloadInCash, context!!)

        // The two option TextViews act as an exclusive toggle, so selecting one always restyles
        // the other as unselected.
        requireView().findViewById<TextView>(R.id.tv_inCash_calculus).setSelectedStyle()
        requireView().findViewById<TextView>(R.id.tv_parcelable).setUnselectedStyle()
    }

    /**
     * Mirror of trackInCashClick for the installments option, with its own action string and
     * payload, and the toggle flipped the other way.
     */
    override fun trackInParcelableClick(
        productImage: String?,
        legend: String?,
        offerId: String?,
        value: Double,
    ) {
        AnalyticsHelper.instance.trackEventWithLabel(
            context,
            context?.getString(AnalyticsStrings.ga_category_offer_view),
            context?.getString(AnalyticsStrings.ga_event_action_prod_modal_best_deal_click_installments),
            legend,
        )

        val payloadInParcelable = AnalyticsHelper.instance.getProd().clickInParcelable(
            hardMatchCategory = productImage,
            hardMatchNdx = offerId?.toInt(),
            finalProductTitle = legend,
            lowestPrice = value,
        )

        AnalyticsHelper.instance.sendEvent(payloadInParcelable, context!!)

        requireView().findViewById<TextView>(R.id.tv_parcelable).setSelectedStyle()
        requireView().findViewById<TextView>(R.id.tv_inCash_calculus).setUnselectedStyle()
    }

    /**
     * The labelled event is always sent, but the product payload is sent only while a context
     * exists. value is dereferenced with !!, so the caller must pass a non-null price on that
     * path.
     */
    override fun trackUnderstandClick(
        productImage: String?,
        legend: String?,
        offerId: String?,
        value: Double?,
    ) {
        AnalyticsHelper.instance.trackEventWithLabel(
            context,
            context?.getString(AnalyticsStrings.ga_category_promotion_condition_modal),
            context?.getString(AnalyticsStrings.ga_event_action_prod_close),
            context?.getString(AnalyticsStrings.ga_labels_best_deal),
        )

        // Reuses the non-null context both for building the payload and for sending it.
        context?.let { eventContext ->
            val payloadUnderstand = AnalyticsHelper.instance.getProd().clickUnderstand(
                hardMatchCategory = productImage,
                hardMatchNdx = offerId?.toInt(),
                finalProductTitle = legend,
                lowestPrice = value!!,
            )

            AnalyticsHelper.instance.sendEvent(
                payloadUnderstand,
                eventContext,
            )
        }
    }

    /**
     * Same two-step tracking as trackUnderstandClick, using the "info ok" action and the clickLike
     * payload. value must be non-null whenever a context is present.
     */
    override fun trackLikeClick(
        productImage: String?,
        legend: String?,
        offerId: String?,
        value: Double?,
    ) {
        AnalyticsHelper.instance.trackEventWithLabel(
            context,
            context?.getString(AnalyticsStrings.ga_category_promotion_condition_modal),
            context?.getString(AnalyticsStrings.ga_event_action_prod_click_info_ok),
            context?.getString(AnalyticsStrings.ga_labels_best_deal),
        )

        context?.let { eventContext ->
            val payloadLike = AnalyticsHelper.instance.getProd().clickLike(
                hardMatchCategory = productImage,
                hardMatchNdx = offerId?.toInt(),
                finalProductTitle = legend,
                lowestPrice = value!!,
            )

            AnalyticsHelper.instance.sendEvent(
                payloadLike,
                eventContext,
            )
        }
    }

    /**
     * Negative counterpart of trackLikeClick, using the "info not ok" action and the clickDislike
     * payload, with the same non-null rule for value.
     */
    override fun trackDislikeClick(
        productImage: String?,
        legend: String?,
        offerId: String?,
        value: Double?,
    ) {
        AnalyticsHelper.instance.trackEventWithLabel(
            context,
            context?.getString(AnalyticsStrings.ga_category_promotion_condition_modal),
            context?.getString(AnalyticsStrings.ga_event_action_prod_click_info_not_ok),
            context?.getString(AnalyticsStrings.ga_labels_best_deal),
        )

        context?.let { eventContext ->
            val payloadDislike = AnalyticsHelper.instance.getProd().clickDislike(
                hardMatchCategory = productImage,
                hardMatchNdx = offerId?.toInt(),
                finalProductTitle = legend,
                lowestPrice = value!!,
            )

            AnalyticsHelper.instance.sendEvent(
                payloadDislike,
                eventContext,
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Compares the stored activity with this fragment's host by identity. The shared reference
        // is cleared only when they match, so an activity registered by a later create call is not
        // dropped.
        if (Companion.activity === this.activity) {
            Companion.activity = null
        }
    }

    /**
     * Hands the product and its buying context to the presenter first, so the data is in place
     * when onStart calls renderOffers.
     */
    fun openCalculusDialog(
        product: ProductPageOffersDTO.ProductPageHitsDTO?,
        buyingAs: String?,
        campaignId: String?,
        zipcode: String?,
    ) {
        presenter.setProduct(
            product,
            buyingAs,
            campaignId,
            zipcode,
        )

        // When no activity is stored, because create was never called or the reference was
        // cleared, the call sets presenter data but shows nothing.
        Companion.activity?.apply {
            this@TotalCalculusDialog.show(supportFragmentManager, "TotalCalculusDialog")
        }
    }

    /**
     * A null value leaves whatever amount was shown before.
     */
    private fun showInCashValue(value: Float?) {
        value?.let {
            requireView().findViewById<AppCompatTextView>(R.id.tv_value_inCash_or_Parcelable).text =
                FormatUtils.instance.formatCurrencyDefault(value, null)
        }
    }

    /**
     * Choosing installments asks the presenter to render installment data. Any restyling of the
     * toggle happens later in trackInParcelableClick.
     */
    private fun onParcelableClick() {
        presenter.renderInstallments()
    }

    private fun onInCashClick() {
        presenter.showPrices()
    }

    private fun onUnderstandClick() {
        presenter.showProductInfo()
    }

    /**
     * The feedback subtitle is revealed and given the positive text before the presenter reacts
     * through showSummary.
     */
    private fun onLikeClick() {
        showView(requireView().findViewById<AppCompatTextView>(R.id.tv_feedback_subtitle))
        requireView().findViewById<AppCompatTextView>(R.id.tv_feedback_subtitle).text = getString(R.string.in_feedback_positive)
        presenter.showSummary()
    }

    /**
     * Same pattern as onLikeClick, but with the negative text and presenter.showDetails.
     */
    private fun onDislikeClick() {
        showView(requireView().findViewById<AppCompatTextView>(R.id.tv_feedback_subtitle))
        requireView().findViewById<AppCompatTextView>(R.id.tv_feedback_subtitle).text = getString(R.string.in_feedback_negative)
        presenter.showDetails()
    }

    /**
     * Both states share one oval stroke drawable, and the selected look comes from tinting it
     * primary with light text. The tint is skipped, and left null, when there is no context.
     */
    private fun TextView.setSelectedStyle() {
        this.backgroundTintList = this@TotalCalculusDialog.context?.let { ContextCompat.getColor(it, R.color.primary) }?.let { ColorStateList.valueOf(it) }
        this.setTextColor(ContextCompat.getColor(this@TotalCalculusDialog.context!!, R.color.neutral_high))
        this.setBackgroundResource(R.drawable.shape_oval_primary_medium_stroke_total_calculus)
    }

    private fun TextView.setUnselectedStyle() {
        // Removing the tint leaves the drawable's own stroke, and the primary text colour marks
        // the option as unselected.
        this.backgroundTintList = null
        this.setTextColor(ContextCompat.getColor(this@TotalCalculusDialog.context!!, R.color.primary))
        this.setBackgroundResource(R.drawable.shape_oval_primary_medium_stroke_total_calculus)
    }
}
