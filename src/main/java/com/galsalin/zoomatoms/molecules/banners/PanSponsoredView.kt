/*
 * Shows a sponsored banner image and records analytics on display and on tap, with the events
 * chosen by BannerType. The presenter is built with this view and takes the type through setType.
 * It drives the view through showBanner, which loads the image and installs the click handler, or
 * through showImage, which hides the image. Two tracking channels are used. One is a labelled
 * event built from string resources. The other is an event from the app-events banner builder,
 * which is only sent when a deeplink exists.
 */
package com.galsalin.zoomatoms.molecules.banners

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import analytics2.AnalyticsHelper
import com.telvelor.androidappevents.AppEvents
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.util.DeeplinkUtils
import app.image.ImageLoader
import app.panbanners.BannerContract
import app.panbanners.PanBannerPresenter
import panbanners.PanBannerView
import app.resources9.CreditLayoutResources
import app.resources9.StringRes
import resources.ViewIds
import app.ui.makeGone

class PanSponsoredView(context: Context, attributeSet: AttributeSet? = null) : CustomView(context, attributeSet),
    PanBannerView {
    /**
     * Created eagerly during construction, with this view as its target.
     */
    private val presenter: BannerContract = PanBannerPresenter(this)
    /**
     * Counts showBanner calls on this instance and is never reset.
     */
    private var viewCount : Int = 0

    init {
        setup()
    }
    private fun setup() {
        View.inflate(context, CreditLayoutResources.view_pan_sponsored, null).also { this.addView(it) }
    }

    /**
     * Each call loads the image and bumps viewCount before picking events, then replaces the click
     * listener. ACCOUNT and ACCOUNT_SETTINGS record no view event.
     */
    override fun showBanner(image: String, deeplink: String?, type: BannerType) {
        ImageLoader.loadImage(context, image, findViewById<ImageView>(ViewIds.image_pan))
        viewCount++
        when(type) {
            BannerType.SERP -> {
                //GA
                AnalyticsHelper.trackEventWithLabel(
                    context,
                    context.getString(StringRes.ga_category_banner_pan_serp),
                    context.getString(StringRes.ga_event_action_banner_pan_view_serp),
                    context.getString(StringRes.ga_labels_banner_pan)
                )
                // The builder event needs the deeplink as its target, so it is skipped when the
                // deeplink is null. The labelled event above still fires in that case.
                deeplink?.let {
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.getBannerPan()
                            .banner(
                                AppEvents.BannerPan.AreaEnum.betweenProducts,
                                it,
                                AnalyticsHelper.bannerPanOption.viewBanner,
                                AnalyticsHelper.bannerPanPageType.search
                            ), context
                    )
                }
            }
            BannerType.PROD -> {
                // A PROD view is tracked only on the second showBanner call. Starting from 0, the
                // first call makes viewCount 1 and sends nothing. The second makes it 2 and sends
                // both events. The third and later calls make it 3 or more and send nothing. A
                // null deeplink also blocks both events.
                if(deeplink != null && viewCount == 2){
                    //GA
                    AnalyticsHelper.trackEventWithLabel(
                        context,
                        context.getString(StringRes.ga_category_banner_pan_prod),
                        context.getString(StringRes.ga_event_action_banner_pan_view_prod),
                        context.getString(StringRes.ga_labels_banner_pan)
                    )
                    AnalyticsHelper.sendEvent(
                        AnalyticsHelper.getBannerPan()
                            .banner(
                                AppEvents.BannerPan.AreaEnum.betweenOffer,
                                deeplink,
                                AnalyticsHelper.bannerPanOption.viewBanner,
                                AnalyticsHelper.bannerPanPageType.product
                            ), context
                    )
                }
            }
            // Alerts send only the labelled event, with an alert-specific label and no builder
            // event.
            BannerType.ALERTS -> {
                //GA
                AnalyticsHelper.trackEventWithLabel(
                    context,
                    context.getString(StringRes.ga_category_banner_pan_alert),
                    context.getString(StringRes.ga_event_action_banner_pan_view_alert),
                    context.getString(StringRes.ga_labels_banner_pan_alert)
                )
            }
            else -> {}
        }

        //On Click
        this.findViewById<ImageView>(ViewIds.image_pan).setOnClickListener {
            // The deeplink is opened before tracking. The listener captures the deeplink and type
            // passed to this showBanner call.
            DeeplinkUtils.openDeeplink(context, deeplink)
            when (type) {
                BannerType.SERP -> {
                    //GA
                    AnalyticsHelper.trackEventWithLabel(
                        context,
                        context.getString(StringRes.ga_category_banner_pan_serp),
                        context.getString(StringRes.ga_event_action_banner_pan_click_serp),
                        context.getString(StringRes.ga_labels_banner_pan)
                    )
                    deeplink?.let {
                        AnalyticsHelper.sendEvent(
                            AnalyticsHelper.getBannerPan()
                                .banner(
                                    AppEvents.BannerPan.AreaEnum.betweenProducts,
                                    it,
                                    AnalyticsHelper.bannerPanOption.clickBanner,
                                    AnalyticsHelper.bannerPanPageType.search
                                ), context
                        )
                    }
                }
                BannerType.PROD -> {
                    //GA
                    AnalyticsHelper.trackEventWithLabel(
                        context,
                        context.getString(StringRes.ga_category_banner_pan_prod),
                        context.getString(StringRes.ga_event_action_banner_pan_click_prod),
                        context.getString(StringRes.ga_labels_banner_pan)
                    )
                    deeplink?.let {
                        AnalyticsHelper.sendEvent(
                            AnalyticsHelper.getBannerPan()
                                .banner(
                                    AppEvents.BannerPan.AreaEnum.betweenOffer,
                                    it,
                                    AnalyticsHelper.bannerPanOption.clickBanner,
                                    AnalyticsHelper.bannerPanPageType.product
                                ), context
                        )
                    }
                }
                // Alert clicks use the alertBannerClick builder, which takes no area value, unlike
                // the other types.
                BannerType.ALERTS -> {
                    //GA
                    AnalyticsHelper.trackEventWithLabel(
                        context,
                        context.getString(StringRes.ga_category_banner_pan_alert),
                        context.getString(StringRes.ga_event_action_banner_pan_click_alert),
                        context.getString(StringRes.ga_labels_banner_pan_alert)
                    )
                    deeplink?.let {
                        AnalyticsHelper.sendEvent(
                            AnalyticsHelper.getBannerPan()
                                .alertBannerClick(
                                    it,
                                    AnalyticsHelper.bannerPanPageType.alert
                                ), context
                        )
                    }
                }
                // ACCOUNT_SETTINGS clicks send only the builder event, with the forehead area and
                // no labelled event. ACCOUNT clicks open the deeplink but record nothing.
                BannerType.ACCOUNT_SETTINGS -> {
                    deeplink?.let {
                        AnalyticsHelper.sendEvent(
                            AnalyticsHelper.getBannerPan()
                                .banner(
                                    AppEvents.BannerPan.AreaEnum.forehead,
                                    it,
                                    AnalyticsHelper.bannerPanOption.clickBanner,
                                    AnalyticsHelper.bannerPanPageType.account
                                ), context
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Hides the banner image with makeGone; nothing else in the view changes.
     */
    override fun showImage() {
        findViewById<ImageView>(ViewIds.image_pan).makeGone()
    }

    /**
     * Only forwards the type to the presenter; this view stores no type of its own.
     */
    fun setType(type: BannerType){
        presenter.setType(type)
    }

    /**
     * showBanner has a case for every entry except ACCOUNT, which falls into the empty else
     * branches.
     */
    enum class BannerType{
        ALERTS,
        PROD,
        SERP,
        ACCOUNT,
        ACCOUNT_SETTINGS
    }

}
