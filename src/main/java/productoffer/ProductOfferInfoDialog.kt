/*
 * Shows a bottom sheet that explains one kind of product offer: cashback, promotion or coupon. The
 * layout is chosen by the OfferInfoType kept in the fragment arguments. Callers fill the companion
 * fields through setCashbackData or setPromotionData and then call showDialog, which shows a new
 * instance of the same type. That instance reads the same companion fields, so data set on any
 * instance reaches it. onCreateView inflates the layout and, for cashback, builds the step texts
 * with a clickable rules link. onStart fills texts, colors and click listeners for the type and
 * sizes the window, and each dismiss button logs analytics with sourceScreen and
 * promotionDescription before closing.
 */
package productoffer

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import app.format.AppUtils
import app.resources3.StyleIds
import app.res2.ColorIds
import app.res2.resources3.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds
import app.ui.showView
import analytics2.AnalyticsHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO.CashbackFormula.ModalityCashbackType
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import app.offers2.OfferActions

class ProductOfferInfoDialog() : BottomSheetDialogFragment(){

    // The type is kept in the arguments, so the fragment manager can make the dialog again
    // (rotation, process restore) through the no-argument constructor.
    constructor(type: OfferInfoType) : this() {
        arguments = Bundle().apply { putSerializable("type", type) }
    }

    /**
     * Read from the arguments on every access. requireArguments throws if no arguments were set,
     * and the cast throws if no type was stored.
     */
    private val type: OfferInfoType get() = requireArguments().getSerializable("type") as OfferInfoType

    // Shared by all instances, since showDialog displays a fresh instance
    companion object{
        /**
         * These stay null until a setter runs. onStart shows cashbackAmount as it is and formats
         * cashbackValue into "$cashbackValue cashback", so a null value appears as "null
         * cashback".
         */
        private var cashbackValue: String? = null
        private var cashbackAmount: String? = null
        private var promotionTitle: String? = null
        private var sourceScreen : String? = null
        private var promotionDescription: String? = null
        /**
         * OFFER and CATEGORY get their own branch in onStart. Any other value, null included,
         * takes the whole-store branch.
         */
        private var modalityType: ModalityCashbackType? = null
        /**
         * Used only by the dismiss handlers to build the modal condition event. While it is null,
         * no such event is sent.
         */
        private var eventDataProvider: OfferActions? = null
    }

    /**
     * The sourceScreen argument is stored in sourceScreen and in the companion
     * promotionDescription.
     */
    fun setCashbackData(cashbackValue: String?, cashbackAmount: String?, modalityType: ModalityCashbackType, sourceScreen: String?,
                        eventData: OfferActions?) {
        // Overwrites the shared fields, but promotionTitle keeps whatever an earlier
        // setPromotionData call stored.
        ProductOfferInfoDialog.cashbackValue = cashbackValue
        ProductOfferInfoDialog.cashbackAmount = cashbackAmount
        ProductOfferInfoDialog.modalityType = modalityType
        ProductOfferInfoDialog.promotionDescription = sourceScreen
        ProductOfferInfoDialog.sourceScreen = sourceScreen
        eventDataProvider = eventData
    }

    /**
     * PROMOTION shows the description as the description text, CUPOM formats it into the coupon
     * label, and the dismiss analytics append it to their label.
     */
    fun setPromotionData(promotionTitle: String?, promotionDescription: String?, sourceScreen: String?,
                         eventData: OfferActions?) {
        // modalityType, cashbackValue and cashbackAmount are left as a previous call set them.
        ProductOfferInfoDialog.promotionTitle = promotionTitle
        ProductOfferInfoDialog.promotionDescription = promotionDescription
        ProductOfferInfoDialog.sourceScreen = sourceScreen
        eventDataProvider = eventData
    }

    /**
     * The literal text "javaClass" is used as the same tag for every dialog shown.
     */
    private val fragmentTag = "javaClass"

    enum class OfferInfoType {
        CASHBACK, PROMOTION, CUPOM
    }

    fun showDialog(activity: AppCompatActivity?) {
        // With a null activity nothing is shown.
        activity?.let {
            // Builds a new instance that carries this instance's type; the instance showDialog is
            // called on is not shown itself.
            ProductOfferInfoDialog(type).show(it.supportFragmentManager, fragmentTag)
        }
    }

    /**
     * With promotionDescription null the label becomes "entendi_null". The modal condition event
     * is sent only when context is present and buildModalConditionClickEvent returns non-null, and
     * it receives "" in place of a null promotionDescription.
     */
    private fun onCashbackDismissClicked(view: View) {
        val zoomAnalytics = AnalyticsHelper.instance
        zoomAnalytics.trackEventWithLabel(
            context,
            sourceScreen,
            "modal_offer_cashback_module_click_close",
            "entendi_$promotionDescription")

        context?.let {
            eventDataProvider?.buildModalConditionClickEvent(promotionDescription ?: "")?.let { eventData ->
                zoomAnalytics.sendEvent(eventData, it)
            }
        }

        this.dismiss()
    }

    /**
     * Goes to the same place as the clickable phrase in the second cashback step.
     */
    private fun onRulesClicked(view: View) {
        scrollToCashbackRules()
    }

    private fun onCashbackLinkClicked(view: View) {
        // With no context, both arguments passed to openDeeplink are null.
        DeeplinkUtils.openDeeplink(context, context?.getString(StringIds.prod_dialog_cashback_link_url))
    }

    /**
     * Follows the same flow as onCashbackDismissClicked with the coupon close event. For coupons,
     * promotionDescription holds the text that onStart formats into the coupon label.
     */
    private fun onCouponDismissClicked(view: View) {
        val zoomAnalytics = AnalyticsHelper.instance
        zoomAnalytics.trackEventWithLabel(
            context,
            sourceScreen,
            "modal_offer_coupon_module_click_close",
            "entendi_$promotionDescription")

        context?.let {
            eventDataProvider?.buildModalConditionClickEvent(promotionDescription ?: "")?.let { eventData ->
                zoomAnalytics.sendEvent(eventData, it)
            }
        }

        this.dismiss()
    }

    /**
     * Uses the promotion close event. For example, a promotionDescription of "10% off" gives the
     * label "entendi_10% off".
     */
    private fun onPromotionDismissClicked(view: View) {
        val zoomAnalytics = AnalyticsHelper.instance
        zoomAnalytics.trackEventWithLabel(
            context,
            sourceScreen,
            "modal_offer_promotion_module_click_close",
            "entendi_$promotionDescription")

        context?.let {
            eventDataProvider?.buildModalConditionClickEvent(promotionDescription ?: "")?.let { eventData ->
                zoomAnalytics.sendEvent(eventData, it)
            }
        }

        this.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The when covers all three types, so it always yields an inflated view.
        val view = when(type) {
            OfferInfoType.CASHBACK -> inflater.inflate(LayoutIds.product_page_offer_info_cashback,container, false)
            OfferInfoType.PROMOTION -> inflater.inflate(LayoutIds.product_page_offer_info_promotion,container, false)
            OfferInfoType.CUPOM -> inflater.inflate(LayoutIds.product_page_offer_info_coupon,container, false)
        }

        // Only the cashback layout has the step texts; the other types are filled in onStart.
        if (type == OfferInfoType.CASHBACK){
            val textDescriptionStep1: AppCompatTextView = view.findViewById(ResourceIds.text_description_step_1)
            val textDescriptionStep2: AppCompatTextView = view.findViewById(ResourceIds.text_description_step_2)
            val textDescriptionStep3: AppCompatTextView = view.findViewById(ResourceIds.text_description_step_3)

            textDescriptionStep1.text = AppUtils.fromHtml(this.context?.getString(StringIds.text_description_1))
            textDescriptionStep3.text = AppUtils.fromHtml(this.context?.getString(StringIds.text_description_3))

            val html: String? = this.context?.getString(StringIds.text_description_2)
            // html!! throws when the fragment has no context.
            val descriptionStep2 = HtmlCompat.fromHtml(html!!, HtmlCompat.FROM_HTML_MODE_LEGACY)
            // The rules link spans the phrase "conferir as regras" (18 chars)
            val startLink = descriptionStep2.indexOf("conferir as regras")
            // endLink follows from startLink. For example, a phrase found at index 40 gives the
            // span 40 to 58.
            val endLink = startLink + 18

            val clickLinkText: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    scrollToCashbackRules()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // super.updateDrawState already underlines the span; this line sets the paint
                    // color to the link color.
                    ds.color = ds.linkColor
                }
            }

            // valueOf wraps the result of fromHtml in a SpannableString, keeping the HTML styling,
            // so the extra spans can be set on it.
            val spannableStringBuilder = SpannableString.valueOf(descriptionStep2)
            spannableStringBuilder.setSpan(clickLinkText,startLink, endLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(ForegroundColorSpan(Color.BLACK), startLink, endLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            textDescriptionStep2.text = spannableStringBuilder
            // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
            textDescriptionStep2.movementMethod = LinkMovementMethod.getInstance()
        }

        return view
    }

    /**
     * Scrolls to the y position of the constraint view's top edge within its parent. requireView
     * throws once the view is gone.
     */
    private fun scrollToCashbackRules() {
        val scrollView = requireView().findViewById<NestedScrollView>(ResourceIds.scrollView_cashback_info)
        scrollView.smoothScrollTo(0, requireView().findViewById<ConstraintLayout>(ResourceIds.constraint).top)
    }

    /**
     * Filling happens on every start, so a dialog that starts again picks up the current companion
     * values.
     */
    override fun onStart() {
        super.onStart()

        when(type){
            OfferInfoType.CASHBACK -> {
                val cashBackHeader = requireView().findViewById<LinearLayout>(ResourceIds.cashback_header)
                showView(cashBackHeader)

                val dismissButton = requireView().findViewById<ButtonDS>(ResourceIds.product_page_offer_info_cashback_dismiss)
                // findViewById returns null when the layout lacks the id, and the check then
                // leaves the button without a listener.
                if(dismissButton != null){
                    dismissButton.setOnClickListener { view ->
                        onCashbackDismissClicked(view)
                    }
                }

                // Unlike the dismiss button, this is used without a null check, so the cashback
                // layout must contain button_rules.
                val rules = requireView().findViewById<AppCompatButton>(ResourceIds.button_rules)
                rules.setOnClickListener { view ->
                    onRulesClicked(view)
                }

                // Stays positive only in the whole-store branch. OFFER and CATEGORY switch it to
                // brand_extra_1.
                var color = ColorIds.positive

                when(modalityType){
                    ModalityCashbackType.OFFER -> {
                        requireView().findViewById<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_info_type)
                            .setText("só nesta oferta")
                        requireView().findViewById<AppCompatTextView>(ResourceIds.cashback_offer_info_title)
                            .setText("só nesta oferta")
                        requireView().findViewById<AppCompatTextView>(ResourceIds.cashback_offer_info_desc)
                            .setText("Isso significa que esse cashback é exclusivo desta oferta. Demais produtos da loja, ou" +
                                    " este mesmo produto com outras características (ex.: cor), poderão variar a porcentagem de" +
                                    " cashback.")

                        color = ColorIds.brand_extra_1
                    }
                    ModalityCashbackType.CATEGORY -> {
                        requireView().findViewById<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_info_type)
                            .setText("na categoria")
                        requireView().findViewById<AppCompatTextView>(ResourceIds.cashback_offer_info_title)
                            .setText("na categoria")
                        requireView().findViewById<AppCompatTextView>(ResourceIds.cashback_offer_info_desc)
                            .setText("Isso significa que esse cashback é exclusivo desta categoria. Demais categorias da loja, poderão" +
                                    " variar a porcentagem de cashback.")

                        color = ColorIds.brand_extra_1
                    }
                    else ->{
                        requireView().findViewById<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_info_type)
                            .setText("na loja toda")
                        requireView().findViewById<AppCompatTextView>(ResourceIds.cashback_offer_info_title)
                            .setText("na loja toda")
                        requireView().findViewById<AppCompatTextView>(ResourceIds.cashback_offer_info_desc)
                            .setText("Isso significa que todos os produtos da loja possuem a mesma porcentagem de cashback.")
                    }
                }

                // The link label is built from an HTML string, and a tap anywhere on the view
                // opens the cashback URL through onCashbackLinkClicked.
                requireView().findViewById<AppCompatTextView>(ResourceIds.cashback_offer_info_link)
                    .setText(AppUtils.fromHtml(context?.getString(StringIds.prod_dialog_cashback_link)))

                requireView().findViewById<AppCompatTextView>(ResourceIds.cashback_offer_info_link)
                    .setOnClickListener {
                        onCashbackLinkClicked(it)
                    }

                requireView().findViewById<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_amount)
                    .setText(cashbackAmount)
                requireView().findViewById<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_info_subtitle)
                    .setText("$cashbackValue cashback")

                // The amount, the type icon, the type text and the title all take the color chosen
                // above. Without a context they keep their layout colors.
                context?.let { context ->
                    requireView().findViewById<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_amount)
                        .setTextColor(ContextCompat.getColor(context, color))

                    requireView().findViewById<AppCompatImageView>(ResourceIds.product_offer_zoom_cashback_info_type_img)
                        .setColorFilter(ContextCompat.getColor(context, color))
                    requireView().findViewById<AppCompatTextView>(ResourceIds.product_offer_zoom_cashback_info_type)
                        .setTextColor(ContextCompat.getColor(context, color))

                    requireView().findViewById<AppCompatTextView>(ResourceIds.cashback_offer_info_title)
                        .setTextColor(ContextCompat.getColor(context, color))

                }
            }
            OfferInfoType.PROMOTION -> {
                val promotionTitleTextView = requireView().findViewById<AppCompatTextView>(ResourceIds.product_page_offer_info_promotion_title)
                // A missing view is skipped, while a null promotionTitle clears the text.
                if (promotionTitleTextView != null) {
                    promotionTitleTextView.text = promotionTitle
                }

                val promotionDescriptionTextView = requireView().findViewById<AppCompatTextView>(ResourceIds.product_page_offer_info_promotion_description)
                if (promotionDescriptionTextView != null) {
                    promotionDescriptionTextView.text = promotionDescription
                }

                val dismissButton = requireView().findViewById<ButtonDS>(ResourceIds.product_page_offer_info_promotion_dismiss)
                if (dismissButton != null) {
                    dismissButton.setOnClickListener { view ->
                        onPromotionDismissClicked(view)
                    }
                }
            }
            OfferInfoType.CUPOM -> {
                // Without a null check on getString, this would throw if the fragment has no
                // context; the view lookup is guarded the same way as the promotion branch.
                val couponDescriptionTextView = requireView().findViewById<AppCompatTextView>(ResourceIds.product_page_offer_info_cupom_description)
                if (couponDescriptionTextView != null) {
                    // A null promotionDescription is formatted into the label as "null".
                    couponDescriptionTextView.text =  getString(StringIds.prod_modular_coupom_modal_label, promotionDescription)
                }

                val dismissButton = requireView().findViewById<ButtonDS>(ResourceIds.product_page_offer_info_cupom_dismiss)
                if (dismissButton != null) {
                    dismissButton.setOnClickListener { view ->
                        onCouponDismissClicked(view)
                    }
                }
            }
        }

        // Both window calls run after the type branches, and nothing happens when there is no
        // dialog.
        dialog?.window?.setWindowAnimations(StyleIds.DialogEnterAnimation)

        // Makes the sheet full width, with a height that wraps its content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

}
