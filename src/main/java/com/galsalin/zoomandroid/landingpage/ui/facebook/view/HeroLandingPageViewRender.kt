/*
 * Renders the landing page's hero block: product name, a photo and video gallery, and one row per
 * offer with price, payment terms, seal and shipping details. bindProduct is the entry point: it
 * sets the name, builds the pager through setupGallery and buildGalleryItems, then rebuilds the
 * offer rows through bindOffers, createOfferView and bindShipping. Taps on rows, the free-shipping
 * line and the more-offers link go to LeadButtonClickListener, FreeShippingClickListener and
 * showMoreOffers, which log analytics and start the lead flow, a dialog or the offers screen. Both
 * bindProduct and openStore cast the activity to LandingPageActivity.
 */
package com.galsalin.zoomandroid.landingpage.ui.facebook.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.galsalin.zoomandroid.R
import com.galsalin.zoomandroid.ViewIds
import app.gallery.GalleryPagerAdapter
import app.gallery.GalleryItem
import com.galsalin.zoomandroid.gallery.ui.fragment.BackPressGuard
import com.galsalin.zoomandroid.landingpage.ui.facebook.activity.LandingPageActivity
import com.galsalin.zoomandroid.lead.ui.activity.LeadFormController
import com.galsalin.zoomandroid.product.ui.activity.ProductOffersActivity
import com.galsalin.zoomandroid.util.CollectionUtils
import com.galsalin.zoomandroid.util.StringUtils
import com.galsalin.zoomnetwork.sharedenumerations.ShippingActionType
import com.galsalin.zoomnetwork.sharedenumerations.ShippingIconType
import com.galsalin.zoomnetwork.sharedmodels.MediaUrlDTO
import com.galsalin.zoomnetwork.sharedmodels.OfferApiDTO
import com.galsalin.zoomnetwork.sharedmodels.ProductApiBasicDTO
import com.galsalin.zoomnetwork.sharedmodels.ShippingLabelDTO
import com.galsalin.zoomnetwork.util.SealUtil
import com.galsalin.zoomandroid.util.AnalyticsTracker
import core.lib.common.util.KeyboardUtils
import core.zoom.ui.util.TypefaceLoader

class HeroLandingPageViewRender
constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {


    init {
        setupView()
    }


    // Inflates with no parent, so the row root's layout_* attributes are dropped. The cash string
    // shows when the offer is cash or has no installments; the installment line and "Na <store>"
    // are set only when their data exists, otherwise the layout text stays. The seal image is
    // visible only for offers with a seal.
    private fun createOfferView(activity: LandingPageActivity, item: OfferApiDTO): View {
        val root = LayoutInflater.from(context).inflate(R.layout.offer_landing_page_item, null)
        if (item.isCashPayment || item.installments == null) {
            root.findViewById<TextView>(ViewIds.landing_page_offer_payment_type).text = activity.getString(R.string.cash)
        }
        val price = StringUtils.formatCurrency(item.price, null)
        root.findViewById<TextView>(ViewIds.landing_page_offers_price).text = price.toString()
        if (item.installments != null) {
            root.findViewById<TextView>(ViewIds.landing_page_offer_condition_cards).text =
                    activity.getString(R.string.or) + " " + activity.getString(R.string.price_x_installments, item.installments, item.installmentValue)
        }
        if (!StringUtils.isEmpty(item.storeName)) {
            root.findViewById<TextView>(ViewIds.landing_page_offer_store_name).text = "Na ${item.storeName}"
        }

        if (item.seal != null) {
            SealUtil.loadSeal(activity, root.findViewById<ImageView>(ViewIds.landing_page_seal_img), item.seal, KeyboardUtils.screenDensity(activity))
            root.findViewById<ImageView>(ViewIds.landing_page_seal_img).visibility = View.VISIBLE
        } else {
            root.findViewById<ImageView>(ViewIds.landing_page_seal_img).visibility = View.GONE
        }

        bindShipping(activity, root, item.shippingLabel)

        return root
    }


    // Video first, then one item per image. Example: a MAIN_VIDEO entry, images [a,b,c] and
    // zoomImages [za,zb] give four items: video with a, a with za, b with zb, and c with no zoom
    // image. Only image items get productName; a null model.product throws at the !!.
    private fun buildGalleryItems(model: ProductApiBasicDTO) : ArrayList<GalleryItem> {
        val result = ArrayList<GalleryItem>()
        val product = model.product!!
        val brand = product.name
        val videos = model.videos
        val images = model.images

        // Video is only used on API 16 and above, and only the first entry typed MAIN_VIDEO; other
        // types are skipped.
        if (Build.VERSION.SDK_INT >= 16 && videos != null && videos.size > 0) {
            val mainVideo: MediaUrlDTO?
            mainVideo = videos.firstOrNull { "MAIN_VIDEO" == it.type }

            if (mainVideo != null) {
                val vgallery = GalleryItem()
                vgallery.video = mainVideo
                result.add(vgallery)

                //sets its first image
                if (!CollectionUtils.isEmpty(images)) {
                    vgallery.image = images!![0]
                }
            }
        }
        val productOffers = model.zoomImages

        if (!CollectionUtils.isEmpty(images)) {
            var i = 0
            for (imgUrl in images!!) {
                val gallery = GalleryItem()
                gallery.image = imgUrl
                if (!CollectionUtils.isEmpty(productOffers)) {
                    if (productOffers!!.size > i) {
                        gallery.zoomImage = productOffers[i]
                    }
                }
                gallery.productName = brand
                result.add(gallery)

                i++
            }
        }

        return result
    }



    // View.inflate with a null root returns the layout's own root, which becomes the single child
    // of this FrameLayout.
    private fun setupView() {
        addView(inflate(context, R.layout.hero_landing_page_view_render, null))
    }


    // The container is hidden first, so every early return (null label, empty icon type or empty
    // title) leaves it hidden.
    private fun bindShipping(activity: Activity, view: View, shipping: ShippingLabelDTO?) {
        val shippingContainer = view.findViewById<LinearLayout>(ViewIds.landing_page_offer_shipping_container)
        shippingContainer.visibility = View.GONE
        if (shipping == null) return

        // This holds the icon type name, compared below against ShippingIconType names.
        val iconType = shipping.iconType
        val shippingLabel = shipping.title
        val freeFrom = shipping.freightValue
        val availableRegions = shipping.zip
        val deliveryDays = shipping.deliveryDays

        // two-digit delivery time, "01" when unknown
        var deliveryTime = "01"
        // Example: 5 days becomes "05" and 12 stays "12"; a null value keeps "01". Only the
        // SHIPPING_DEFAULT message uses it.
        if (deliveryDays != null) {
            deliveryTime = deliveryDays.toString()
            val days = deliveryDays as Int
            if (days in 0..9) {
                deliveryTime = "0$deliveryTime"
            }
        }

        if (StringUtils.isEmpty(iconType) || StringUtils.isEmpty(shippingLabel)) return

        shippingContainer.visibility = View.VISIBLE

        val boldTypeface = TypefaceLoader.load(activity, R.font.roboto_bold)
        val normalTypeface = TypefaceLoader.load(activity, R.font.roboto)

        // SHIPPING_24H gets the rocket icon and SHIPPING_FREE the green truck, both with the given
        // title in bold. Icon types other than these and SHIPPING_DEFAULT keep the layout's icon
        // and title while the container is still shown.
        if (iconType == ShippingIconType.SHIPPING_24H.name || iconType.equals(ShippingIconType.SHIPPING_FREE.name)) {

            val shippingIcon : Int

            if (iconType == ShippingIconType.SHIPPING_24H.name)
                shippingIcon = R.drawable.rocket
            else
                shippingIcon = R.drawable.truck_green

            view.findViewById<ImageView>(ViewIds.landing_page_offer_shipping_icon).setImageResource(shippingIcon)

            view.findViewById<TextView>(ViewIds.landing_page_offer_shipping_title).typeface = boldTypeface
            view.findViewById<TextView>(ViewIds.landing_page_offer_shipping_title).text = shippingLabel
        } else if (iconType == ShippingIconType.SHIPPING_DEFAULT.name) {
            view.findViewById<ImageView>(ViewIds.landing_page_offer_shipping_icon).setImageResource(R.drawable.truck_grey)
            view.findViewById<TextView>(ViewIds.landing_page_offer_shipping_title).typeface = normalTypeface

            val message = activity.getString(R.string.freight_label_x_y_days_html, StringUtils.formatCurrency(freeFrom, null), deliveryTime)
            view.findViewById<TextView>(ViewIds.landing_page_offer_shipping_title).text = CollectionUtils.fromHtml(message)
        }



        // A non-empty actionLabel takes the info line over the region text. Only a FREE_SHIPPING
        // actionType, compared case-insensitively, shows the raw label and makes the whole
        // container open the conditions dialog; other types wrap the label in the shipping_label
        // string.
        if (shipping.actionLabel != null
                && shipping.actionLabel!!.isNotEmpty()) {
            val message = activity.getString(R.string.shipping_label, shipping.actionLabel)
            if (shipping.actionType.equals(ShippingActionType.FREE_SHIPPING.name, ignoreCase = true)) {
                view.findViewById<TextView>(ViewIds.landing_page_offer_shipping_info).text = shipping.actionLabel
                view.findViewById<LinearLayout>(ViewIds.landing_page_offer_shipping_container)
                        .setOnClickListener(FreeShippingClickListener(shipping, activity))
            } else {
                view.findViewById<TextView>(ViewIds.landing_page_offer_shipping_info).text = CollectionUtils.fromHtml(message)
            }
        } else {
            // The zip value picks the generic or region-specific "selected areas" string; the info
            // line is hidden only if that string is empty.
            var availableInRegions = ""
            if (StringUtils.isEmpty(availableRegions)) {
                availableInRegions = activity.getString(R.string.shipping_in_selected_areas)
            } else
                availableInRegions = activity.getString(R.string.x_shipping_in_selected_areas, availableRegions)


            if (StringUtils.isEmpty(availableInRegions)) {
                view.findViewById<TextView>(ViewIds.landing_page_offer_shipping_info).visibility = View.GONE
            } else {
                view.findViewById<TextView>(ViewIds.landing_page_offer_shipping_info).visibility = View.VISIBLE
                view.findViewById<TextView>(ViewIds.landing_page_offer_shipping_info).text = CollectionUtils.fromHtml(availableInRegions)
            }

        }
    }


    // Only logs the open-store analytics event. The label is "<category>-<name>", using the
    // product name when present and otherwise the offer's productName, e.g. "TV-Model X"; with
    // neither it stays empty, and a missing category leaves a leading hyphen.
    internal fun openStore(activity: Activity, offer: OfferApiDTO?, product: ProductApiBasicDTO?) {
        val categoryName = product?.categoryName ?: ""
        var label = ""
        val productDTO = product?.product
        if (productDTO != null && !StringUtils.isEmpty(productDTO.name)) {
            label = "$categoryName-${productDTO.name}"
        } else if (offer != null) {
            label = "$categoryName-${offer.productName}"
        }

        AnalyticsTracker.trackEvent(activity, activity.getString(R.string.ga_zoom_base_category, (activity as LandingPageActivity).getScreenName()),
                activity.getString(R.string.ga_zoom_prod_open_store_action), label, null)
    }


    private fun setupGallery(activity: Activity, model: ProductApiBasicDTO) {
        //show gallery with its images
        val items = buildGalleryItems(model)
        val landingActivity = (activity as LandingPageActivity)
        val adapter = GalleryPagerAdapter(landingActivity.supportFragmentManager,
                                            items, landingActivity.getScreenName())

        // rootView is View.getRootView(), so these lookups search the whole attached hierarchy, or
        // only this view before it is attached. The page listener is added before the adapter is
        // set.
        rootView.findViewById<ViewPager>(ViewIds.landing_page_product_gallery_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // leaving the first page resets the video shown there
                if (position == 0) return

                if (adapter.count >= position) {
                    // Fetches the first page's item; only a BackPressGuard result gets resetVideo,
                    // so pages without that type are left alone.
                    val other = adapter.instantiateItem(rootView.findViewById<ViewPager>(ViewIds.landing_page_product_gallery_pager), 0)
                    if (other is BackPressGuard) {
                        other.resetVideo()
                    }
                }
            }
        })
        // Keeps up to two pages on each side of the current one alive.
        rootView.findViewById<ViewPager>(ViewIds.landing_page_product_gallery_pager).offscreenPageLimit = 2
        rootView.findViewById<ViewPager>(ViewIds.landing_page_product_gallery_pager).adapter = adapter


        // Dots need more than one entry in model.images; the count ignores the video item. The
        // swipe-analytics listener is only handed over here, so it is set up only together with
        // the dots.
        if (!CollectionUtils.isEmpty(model.images) && model.images!!.size > 1) {
            KeyboardUtils.setupPagerDots(activity,
                    rootView.findViewById<LinearLayout>(ViewIds.landing_page_product_gallery_dots),
                    rootView.findViewById<ViewPager>(ViewIds.landing_page_product_gallery_pager),
                    adapter,
                    GalleryPageChangeListener(activity))
        }
    }




    // Logs the event with the link text as label, then opens ProductOffersActivity in landing-page
    // mode with the product id and a summary such as "12 ofertas em  5 lojas" built from the offer
    // count and storeCount; null offers or product throw at the !!.
    private fun showMoreOffers(activity: LandingPageActivity, model: ProductApiBasicDTO, label: String) {
        AnalyticsTracker.trackEvent(activity, activity.getString(R.string.ga_zoom_base_category, activity.getScreenName()),
                activity.getString(R.string.ga_zoom_landing_page_see_more_offers), label, null)

        val stories = "${model.offers!!.size} ofertas em  ${model.product!!.storeCount} lojas"
        val intent = Intent(activity, ProductOffersActivity::class.java)
        intent.putExtra("stories", stories)
        intent.putExtra("landing_page", true)
        intent.putExtra("product_id", model.product!!.id)

        activity.startActivity(intent)
    }



    // A null list leaves the current rows as they are; otherwise old rows are removed first, so
    // rebinding does not duplicate them. Each row's listener holds this render so it can call
    // openStore.
    private fun bindOffers(activity: LandingPageActivity,
                           offers: List<OfferApiDTO>?,
                           product: ProductApiBasicDTO,
                           leadController: LeadFormController?) {
        if (offers == null) return

        //clean previous childs
        if (rootView.findViewById<LinearLayout>(ViewIds.landing_page_offers_content).childCount > 0)
            rootView.findViewById<LinearLayout>(ViewIds.landing_page_offers_content).removeAllViews()

        offers.forEach {
            val offerView = createOfferView(activity, it)
            offerView.setOnClickListener(LeadButtonClickListener(it, this, activity, product, leadController))
            rootView.findViewById<LinearLayout>(ViewIds.landing_page_offers_content).addView(offerView)
        }
    }



    // The activity must be a LandingPageActivity and product.product non-null, or the cast or !!
    // throws. The more-offers click reads the link's text at click time as its analytics label.
    fun bindProduct(activity: Activity,
                     product: ProductApiBasicDTO,
                    leadController: LeadFormController?) {
        rootView.findViewById<TextView>(ViewIds.landing_page_prod_name).text = product.product!!.name

        setupGallery(activity, product)

        bindOffers((activity as LandingPageActivity), product.offers, product, leadController)

        rootView.findViewById<TextView>(ViewIds.landing_page_loading_more).setOnClickListener { showMoreOffers((activity as LandingPageActivity), product,
                rootView.findViewById<TextView>(ViewIds.landing_page_loading_more).text.toString()) }
    }
}
