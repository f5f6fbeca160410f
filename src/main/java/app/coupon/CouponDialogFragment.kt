/*
 * Shows one search coupon as a full-screen bottom sheet with the seller logo, cashback tag, a code
 * or offer label, description, title and days to expiry, plus a copy-code button and a go-to-store
 * button. Call create first: it records the host activity in a static weak reference, and
 * showCoupon then stores the hit in the arguments and shows the sheet through that activity's
 * fragment manager. Each onStart sizes the window and runs bindView, which fills the views from
 * the arguments and wires both buttons. The store button logs an analytics event, copies any code
 * and goes through openCouponLink, which may wrap the path into a lead URL before opening login or
 * the deeplink.
 */
package app.coupon

import analytics2.AnalyticsHelper
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.config.LeadHelper
import app.format.AppUtils
import app.format.FormatUtils
import app.ids5.LayoutIds
import app.ids5.ViewIds
import app.image.ImageLoader
import app.resources3.ColorIds
import app.resources3.StyleIds
import app.routing.IntentNavigator
import toast.Toasts
import app.ui.makeGone
import app.ui.makeInvisible
import app.ui.showView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchCouponHit
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import com.galsalin.zoomnetwork.util.LeadChannel
import com.galsalin.zoomnetwork.util.LeadSourceCaller
import com.galsalin.zoomnetwork.util.UserUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.UUID
import java.lang.ref.WeakReference

/**
 * hit, couponCode and source are kept in the arguments by showCoupon just before the sheet is
 * shown, so a sheet the fragment manager makes again (rotation, process restore) has them too.
 * bindView reads them, and tolerates null through safe calls.
 */
class CouponDialogFragment : BottomSheetDialogFragment() {

    /**
     * Read from the arguments on every access, never cached; with no arguments or no such key it
     * is null, and bindView then falls back to defaults.
     */
    private val hit: SearchCouponHit? get() = arguments?.getSerializable("hit") as SearchCouponHit?
    private val couponCode: String? get() = arguments?.getString("couponCode")
    private val source: String? get() = arguments?.getString("source")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is built, so the no-title dialog theme
        // takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(LayoutIds.cupom_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog is created, so animations and the match-parent
        // size are applied here rather than in onCreateView.
        dialog?.window?.setWindowAnimations(StyleIds.DialogEnterAnimation)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Runs on every start, so a sheet returning from the background is rebound and its click
        // listeners are set again.
        bindView()
    }

    /**
     * The target is the lead path on a fixed host; only paths containing "/lead" are rewritten
     * through LeadHelper, and any other path is opened as it is.
     */
    private fun openCouponLink(couponDTO: SearchCouponHit, couponCode: String?) {
        var target = "https://www.shop.example" + couponDTO.leadPath
        val sellerId = couponDTO.sellerId

        if (target.contains("/lead")) {
            val preOpened = OfferApiDTO().apply {
                // id is set only when sellerId parses as an Int; for "123" both id and merchantId
                // become 123, while a non-numeric sellerId leaves both at their defaults because
                // toInt throws and the catch swallows it.
                sellerId?.toIntOrNull()?.let { id = it }
                url = target
                storeName = couponDTO.sellerName ?: ""
                if (sellerId != null) {
                    try {
                        merchantId = sellerId.toInt()
                    } catch (_: Exception) {
                    }
                }
            }

            // One fresh UUID goes to both getLeadUrl and sendLeadRequest, so the built link and
            // the direct lead request carry the same identifier.
            val uuid = UUID.randomUUID().toString()
            target = LeadHelper.getLeadUrl(
                preOpened,
                context,
                LeadSourceCaller.SEARCH,
                uuid,
                LeadChannel.SERP_SELLER_COUPON.value
            )

            // When the context is not an Activity, the partner-app check is skipped, no lead
            // request is sent and no ext parameter is added.
            val activity = context as? Activity
            if (activity != null &&
                LeadHelper.isPartnerAppInstalled(activity, preOpened.storeName, preOpened.merchantId)
            ) {
                LeadHelper.sendLeadRequest(activity, preOpened, "", uuid)
                // With the partner app installed, the lead request is sent from here and the URL
                // gets ext=true.
                target = core.lib.common.util.UrlUtils.addQueryParameter(target, "ext", "true")
            }
        }

        // Logged-out users are sent to login carrying the target and coupon code; if the context
        // is null, nothing opens.
        if (!UserUtil.isLoggedIn()) {
            context?.let { ctx ->
                IntentNavigator.openLogin(ctx, target, couponCode)
            }
        } else {
            DeeplinkUtils.openDeeplink(context, target)
        }
    }

    private fun bindView() {
        val image = view!!.findViewById<AppCompatImageView>(ViewIds.seller_img)
        val imageUrl = hit?.seller?.rounded_logo_urls?.medium
        ImageLoader.loadImage(context, imageUrl, image)
        val card = view!!.findViewById<LinearLayoutCompat>(ViewIds.cashbak_tag)
        // The cashback tag starts invisible, keeping its space, and is shown only when a cashback
        // rate is present.
        card.makeInvisible()

        val cashback = hit?.seller?.cashback?.formula?.cashbackRate?.toFloat()
        if (cashback != null) {
            val cashbackView = view!!.findViewById<LinearLayoutCompat>(ViewIds.cashbak_tag)
            val cashbackValue = view!!.findViewById<AppCompatTextView>(ViewIds.cashback)
            cashbackView.showView()
            cashbackValue.text = "${FormatUtils.formatPercent(cashback)} de volta"
        }

        // isNullOrBlank is true for a null hit as well as a null or blank code, so any of these
        // gives the offer layout.
        val withCode = !hit?.code.isNullOrBlank()
        val couponLabel = view!!.findViewById<AppCompatTextView>(ViewIds.coupon_type_label)

        if (withCode) {
            couponLabel.text = "Código"
            context?.let { couponLabel.setTextColor(ContextCompat.getColor(it, ColorIds.positive)) }
            view!!.findViewById<LinearLayoutCompat>(ViewIds.coupon_btn).showView()

            val couponCodeView = view!!.findViewById<AppCompatTextView>(ViewIds.coupon_value)
            couponCodeView.text = hit?.code
            view!!.findViewById<AppCompatTextView>(ViewIds.disclaimer_label).text =
                "Copie o código e cole no carrinho de compras antes de finalizar seu pedido na loja."
            view!!.findViewById<ButtonDS>(ViewIds.coupon_lead).text = "Copiar e ir à loja"
        } else {
            couponLabel.text = "Oferta"
            context?.let { couponLabel.setTextColor(ContextCompat.getColor(it, ColorIds.warning)) }
            // In the offer layout the copy button is gone and takes no space; the code branch
            // above shows it instead.
            view!!.findViewById<LinearLayoutCompat>(ViewIds.coupon_btn).makeGone()
            view!!.findViewById<AppCompatTextView>(ViewIds.disclaimer_label).text =
                "Para garantir o cashback é preciso estar logado no Comparador e finalizar o pedido na nova aba aberta."
            view!!.findViewById<ButtonDS>(ViewIds.coupon_lead).text = "Ver ofertas"
        }

        view!!.findViewById<AppCompatTextView>(ViewIds.description).text = AppUtils.fromHtml(hit?.description)
        view!!.findViewById<AppCompatTextView>(ViewIds.store_name).text = "\u2022 ${hit?.sellerName}"

        // A percentage discount titles the sheet from the value, so a value of 15 shows "15% OFF";
        // any other type uses the title, or "Desconto" when that is null.
        if (hit?.discountValueType == "percentage") {
            view!!.findViewById<AppCompatTextView>(ViewIds.title).text = "${hit?.value}% OFF"
        } else {
            view!!.findViewById<AppCompatTextView>(ViewIds.title).text = hit?.title ?: "Desconto"
        }

        // Any exception while reading or parsing the end date is swallowed and coupon_expire keeps
        // whatever text the layout gives it.
        try {
            if (hit != null && hit?.endDate != null) {
                val currentTime = Calendar.getInstance().time.time
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                // Only the part before the first "T" is parsed with the yyyy-MM-dd pattern; an
                // endDate with no "T" is parsed whole.
                val apiEnd = hit?.endDate?.split("T")?.firstOrNull() ?: ""
                val date = sdf.parse(apiEnd)
                if (date != null) {
                    // Integer division truncates. 36 hours left gives 1, so "Expira em 1 dia". 50
                    // hours gives 2, so "Expira em 2 dias". Past dates give 0 or less and
                    // show "Expira hoje".
                    val diff = (date.time - currentTime) / (1000 * 60 * 60 * 24)
                    if (diff >= 1) {
                        view!!.findViewById<TextView>(ViewIds.coupon_expire).text = "Expira em $diff ${if (diff > 1) "dias" else "dia"}"
                    } else {
                        view!!.findViewById<TextView>(ViewIds.coupon_expire).text = "Expira hoje"
                    }
                }
            }
        } catch (_: Exception) {
        }

        // The copy button logs an event labelled source_seller_código, then copies the code and
        // shows a toast; with no code it only logs.
        view!!.findViewById<LinearLayoutCompat>(ViewIds.coupon_btn).setOnClickListener {
            AnalyticsHelper.trackEventWithLabel(
                context,
                couponCode,
                "cupom_modal_codigo_click",
                "${source}_${hit?.sellerName}_código"
            )
            hit?.code?.let {
                AppUtils.copyToClipboard(context, it)
                context?.let { Toasts.build(it, "Código  copiado").show() }
            }
        }

        val lead = view!!.findViewById<ButtonDS>(ViewIds.coupon_lead)
        lead.setOnClickListener {
            // withCode was captured when the view was bound, so the label matches the layout the
            // user sees.
            val label = if (withCode) "código" else "oferta"
            AnalyticsHelper.trackEventWithLabel(
                context,
                couponCode,
                "cupom_modal_store_click",
                "${source}_${hit?.sellerName}_$label"
            )

            // The code is copied here as well, without a toast, so going to the store from the
            // main button also leaves it on the clipboard.
            hit?.code?.let { AppUtils.copyToClipboard(context, it) }

            // With a null hit nothing is opened.
            hit?.let { coupon ->
                openCouponLink(coupon, couponCode)
            }
        }
    }

    fun showCoupon(hit: SearchCouponHit, couponCode: String?, source: String?) {
        arguments = Bundle().apply {
            putSerializable("hit", hit)
            putString("couponCode", couponCode)
            putString("source", source)
        }

        // Uses the activity last passed to create. If create was never called, or that activity
        // is gone or destroyed, the sheet is not shown.
        CouponDialogFragment.activity?.get()?.takeIf { !it.isDestroyed }?.let {
            // The sheet is added under the tag "coupon_dialog".
            show(it.supportFragmentManager, "coupon_dialog")
        }
    }

    companion object {
        /**
         * Shared by all instances, and each create call replaces it; the weak reference does not
         * keep the activity alive.
         */
        private var activity: WeakReference<AppCompatActivity>? = null

        fun create(activity: AppCompatActivity): CouponDialogFragment {
            this.activity = WeakReference(activity)
            return CouponDialogFragment()
        }
    }
}
