/*
 * Renders a list of search coupons inside a custom view. Construction inflates an empty container
 * and hides the view. setup then fills the container with one row per coupon hit, but only while a
 * remote flag allows it. Each row is built by createCouponItem, which picks a store or
 * multi-seller layout and fills the discount, action and expiry labels. Clicking a row logs an
 * analytics event and opens a coupon dialog. setup decides store mode once and passes it to every
 * row and to the title.
 */
package com.galsalin.search.presentation.result.atomic.coupon

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import app.coupon.CouponDialogFragment
import app.ids5.DrawableResources
import resources.LayoutIds
import resources.ViewIds
import app.image.ImageLoader
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView
import analytics2.AnalyticsHelper
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchCouponDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchCouponHit
import java.text.SimpleDateFormat
import java.util.Calendar

class SearchCouponView(context: Context, attrs: AttributeSet?) : CustomView(context, attrs) {


    /**
     * Root of the inflated container layout; set once in initView and read in setup to reach the
     * title.
     */
    private var inflatedView: View? = null

    init {
        initView()
    }

    /**
     * Builds one coupon row. In store mode, isStore hides the seller logo and name, which the
     * title already shows from the first hit. screen and location are only used when the row is
     * clicked.
     */
    private fun createCouponItem(hit: SearchCouponHit, isStore: Boolean,  screen: String?, location: String?): View{
        val couponItem = inflateView(LayoutIds.search_coupon_item, context)
        //code available
        val hasCouponCode: Boolean = hit.code.isNullOrBlank().not()

        if(isStore) {
            couponItem.findViewById<View>(ViewIds.coupon_seller_logo).makeGone()
            couponItem.findViewById<View>(ViewIds.seller_name).makeGone()
        }else{
            couponItem.findViewById<View>(ViewIds.coupon_seller_logo).showView()
            couponItem.findViewById<View>(ViewIds.seller_name).showView()
            couponItem.findViewById<TextView>(ViewIds.seller_name).text = hit.sellerName
            //coupon seller logo
            ImageLoader.loadImage(context,hit.seller?.rounded_logo_urls?.medium, couponItem.findViewById(ViewIds.coupon_seller_logo))
        }
        // Only the exact type "percentage" shows the numeric value, so value 15 becomes "15% OFF".
        // Any other type falls back to the hit title, or to the fixed text when the title is null.
        if(hit.discountValueType == "percentage"){
            couponItem.findViewById<TextView>(ViewIds.coupon_rate_value).text = "${hit.value}% OFF"
        }else{
            couponItem.findViewById<TextView>(ViewIds.coupon_rate_value).text = hit.title ?: "Desconto"
        }

        // A null or blank code counts as no code, so the row offers to browse offers with an
        // external-link icon instead of taking a coupon.
        if(hasCouponCode){
            couponItem.findViewById<TextView>(ViewIds.coupon_type).text = "Pegar Cupom"
            couponItem.findViewById<ImageView>(ViewIds.coupon_type_icon).setImageDrawable(ContextCompat.getDrawable(context ,DrawableResources.ic_cupom_outline))
        }else{
            couponItem.findViewById<TextView>(ViewIds.coupon_type).text = "Ver ofertas"
            couponItem.findViewById<ImageView>(ViewIds.coupon_type_icon).setImageDrawable(ContextCompat.getDrawable(context ,DrawableResources.ic_external_link))
        }

        // If parsing throws, the exception is caught and the expire label keeps its inflated text.
        try{
            hit.endDate?.let {
                val now = Calendar.getInstance().time.time
                val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                // Only the date part before "T" is parsed, so the expiry falls at local midnight
                // starting that day and any time of day in endDate is ignored.
                val expireAtSplitted: String = hit.endDate?.split("T")?.firstOrNull() ?: ""
                val expireAt = dateFormat.parse(expireAtSplitted)

                expireAt ?: return@let

                val diff: Long = expireAt.time.minus(now)
                // Integer division truncates: 36 hours left gives 1 ("Expira em 1 dia") and 72
                // hours gives 3 ("dias"). Anything under 24 hours gives "Expira hoje", including a
                // past date with a negative diff.
                val daysLeft = diff / (1000 * 60 * 60 * 24)
                if(daysLeft >= 1){
                    couponItem.findViewById<TextView>(ViewIds.coupon_expire).text = "Expira em $daysLeft ${if (daysLeft > 1) "dias" else "dia"}";
                } else {
                    couponItem.findViewById<TextView>(ViewIds.coupon_expire).text = "Expira hoje";
                }
            }
        }
        catch(e:Exception){

        }

        couponItem.setOnClickListener {
            // Store rows prefix the analytics label with "store_", giving
            // "store_<location>_<seller>". A null location or seller name appears as the text
            // "null".
            val source = if (isStore){
                "store_${location}_${hit.sellerName}"
            } else{
                "${location}_${hit.sellerName}"
            }

            AnalyticsHelper.trackEventWithLabel(context, screen, "cupom_click",source)

            // The dialog needs an activity, so clicks from any other context only log the event.
            if(context is AppCompatActivity) {
                 CouponDialogFragment.create(context as AppCompatActivity)
                    .showCoupon(hit, screen,location)
            }
        }


        return couponItem
    }


    private fun initView() {
        // Inflated without a parent and added right after, so this view wraps it. The whole view
        // starts gone until setup shows it.
        inflatedView = View.inflate(context, LayoutIds.search_coupon_view, null)
        makeGone()
        addView(inflatedView)
    }

    /**
     * May be called repeatedly: the remote flag is checked on each call, and the content list is
     * cleared before rows are added.
     */
    fun setup(couponDTO: SearchCouponDTO?,screen: String?,location: String?){
        //check if the feature its on
        val hasSearchCoupon: Boolean = RemoteConfig.getInstance().getBoolean("ENABLE_SEARCH_COUPON")
        if (!hasSearchCoupon){
            makeGone()
            return
        }

        // A null DTO returns without changing visibility, so the view stays as the previous call
        // left it, which is gone before any successful call.
        couponDTO ?: return
        //has a coupon to show
        showView()
        //check if additional context exist and build the title
        val hasAdditionalContext = couponDTO.additionalContext?.firstOrNull { it.applyMerchantFlow == true}
        // Store mode is on when any additional-context entry has applyMerchantFlow set to true. A
        // null list or no true flag means multi-seller mode.
        val isStore = hasAdditionalContext != null
        //title
        inflatedView?.findViewById<TextView>(ViewIds.coupon_title)?.let {
            it.text = if(isStore){
                // In store mode the title names the first hit's seller. The text is set to null
                // when there are no hits or that name is null.
                if (couponDTO.hits?.firstOrNull()?.sellerName != null) "Cupons de Desconto ${couponDTO.hits?.firstOrNull()?.sellerName ?: ""}" else null
            } else {
                "Lojas com Cupom de Desconto"
            }
        }

        // Clearing first stops rows from an earlier setup call from staying next to the new ones.
        findViewById<LinearLayoutCompat>(ViewIds.coupons_content).removeAllViews()

        couponDTO.hits?.forEach {
            findViewById<LinearLayoutCompat>(ViewIds.coupons_content).addView(createCouponItem(it,isStore,screen,location))
        }


    }
}
