/*
 * Shows a hidden prompt asking whether an offer's price matches, and collects the user's yes or no
 * answer. setup registers a lifecycle observer and the two answer buttons. markReady only sets a
 * flag, so the prompt appears at the next ON_RESUME of the host activity. The first time it
 * appears in a cycle, it sends a view event and starts a repeated shake. Either answer hides the
 * question, shows a feedback text and hides the whole view five seconds later. The flags ready,
 * eventSent and animationCount are shared between the observer, the shake listener and markReady.
 */
package com.galsalin.offers.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import analytics2.AnalyticsHelper
import app.ui.getSourceScreen
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView
import com.telvelor.androidappevents.AppEvents
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO
import com.galsalin.zoomnetwork.api.portifolio.PortfolioAPI
import resources3.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds

internal class PriceDiffView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    private val rootView = inflateView(LayoutIds.price_diff_view, context)
    /**
     * Filled lazily by findCachedView. Each id is looked up with findViewById once, and later
     * calls reuse the stored view.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * ready gates showing on resume, eventSent limits the view event and shake to once per cycle,
     * and animationCount counts shake repeats. All three are reset together when the shake
     * sequence finishes.
     */
    private var ready = false
    private var eventSent = false
    private var animationCount = 0

    private var productPage: ProductPageDTO? = null
    private var offerHits: ProductPageOffersDTO.ProductPageHitsDTO? = null
    private var trackingId = ""
    private var sourceId = ""
    private var priceDiffFlag = AppEvents.Boolean.no

    init {
        // The view stays gone until a resume happens after markReady.
        makeGone()
        addView(rootView)
    }

    private fun <T> T.findCachedView(id: Int): View? where T : View =
        viewCache.getOrPut(id) {
            findViewById(id)
        }

    /**
     * key is used only by the "no" answer. If the context is not an AppCompatActivity, the safe
     * cast yields null and no observer is registered, so the resume path never shows this view.
     */
    fun setup(key: String?) {
        (context as? AppCompatActivity)
            ?.lifecycle
            ?.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // Without a prior markReady, resumes are ignored and the view stays gone.
                        if (ready) {
                            showView()

                            // A second resume within the same cycle re-shows the view but sends no
                            // duplicate event and starts no second shake chain.
                            if (!eventSent) {
                                val analyticsHelper = AnalyticsHelper.instance
                                val offerCard = analyticsHelper.OFFERCARD
                                // Missing product or offer data falls back to empty strings and a
                                // price of 0.0. The same arguments are built for all three events.
                                analyticsHelper.sendEvent(
                                    offerCard.divergentPrice(
                                        productPage?.product?.categoryName ?: "",
                                        productPage?.product?.name ?: "",
                                        offerHits?.salesCondition?.price ?: 0.0,
                                        trackingId,
                                        0,
                                        offerHits?.seller?.name ?: "",
                                        sourceId,
                                        priceDiffFlag
                                    ),
                                    context
                                )
                                analyticsHelper.trackEventWithLabel(
                                    context,
                                    getSourceScreen(),
                                    "divergent_price",
                                    "view-area"
                                )
                                eventSent = true
                                animateShake()
                            }
                        }
                    }
                }
            })
        (findCachedView(ResourceIds.btn_yes) as LinearLayoutCompat).setOnClickListener {
            // The question block is hidden so only the feedback text remains. That text is also
            // hidden after five seconds by showFeedback.
            val questionContent =
                findCachedView(ResourceIds.question_content) as LinearLayoutCompat

            questionContent.makeGone()
            showFeedback()

            val feedback = findCachedView(ResourceIds.feedback) as TextView

            feedback.text = context.getString(StringIds.price_diff_feedback_equal)
            val analyticsHelper = AnalyticsHelper.instance
            val offerCard = analyticsHelper.OFFERCARD
            analyticsHelper.sendEvent(
                offerCard.clickDivergentPriceYes(
                    productPage?.product?.categoryName ?: "",
                    productPage?.product?.name ?: "",
                    offerHits?.salesCondition?.price ?: 0.0,
                    trackingId,
                    0,
                    offerHits?.seller?.name ?: "",
                    sourceId,
                    priceDiffFlag
                ),
                context
            )
            analyticsHelper.trackEventWithLabel(
                context,
                getSourceScreen(),
                "divergent_price",
                "yes"
            )
        }

        (findCachedView(ResourceIds.btn_no) as LinearLayoutCompat).setOnClickListener {
            val questionContent =
                findCachedView(ResourceIds.question_content) as LinearLayoutCompat

            questionContent.makeGone()
            // Only the "no" answer reports the key to PortfolioAPI, and it does so before the
            // feedback is shown.
            PortfolioAPI.flagDivergenceSuspect(key)
            showFeedback()

            val feedback = (findCachedView(ResourceIds.feedback) as TextView)
            feedback.text = context.getString(StringIds.price_diff_feedback_diff)
            val analyticsHelper = AnalyticsHelper.instance
            val offerCard = analyticsHelper.OFFERCARD
            analyticsHelper.sendEvent(
                offerCard.clickDivergentPriceNo(
                    productPage?.product?.categoryName ?: "",
                    productPage?.product?.name ?: "",
                    offerHits?.salesCondition?.price ?: 0.0,
                    trackingId,
                    0,
                    offerHits?.seller?.name ?: "",
                    sourceId,
                    priceDiffFlag
                ),
                context
            )
            analyticsHelper.trackEventWithLabel(
                context,
                getSourceScreen(),
                "divergent_price",
                "no"
            )
        }
    }

    /**
     * After 5000 ms both the feedback text and this whole view are made gone. The no-argument
     * Handler posts to the looper of the thread that calls it.
     */
    private fun showFeedback() {
        val feedback = findCachedView(ResourceIds.feedback) as TextView
        feedback.showView()
        Handler().postDelayed({
            (findCachedView(ResourceIds.feedback) as TextView).makeGone()
            this.makeGone()
        }, 5000)
    }

    private fun animateShake() {
        // One pass moves rootView 20 px right over 600 ms after a 600 ms delay, then back to 0
        // over 400 ms after a 100 ms delay. That makes about 1700 ms per shake.
        val firstObjectAnimator = ObjectAnimator.ofFloat(rootView, TRANSLATION_X, 20f).apply {
            duration = 600L
            startDelay = 600
        }

        val secondObjectAnimator = ObjectAnimator.ofFloat(rootView, TRANSLATION_X, 0f).apply {
            duration = 400L
            startDelay = 100
        }

        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(firstObjectAnimator, secondObjectAnimator)
        animatorSet.start()

        // The listener is added right after start but still receives onAnimationEnd, because the
        // set runs asynchronously.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {

            }

            // Repeats the shake a few times, then resets the view state
            override fun onAnimationEnd(animator: Animator) {
                // Trace from animationCount 0: ends at counts 0, 1, 2 and 3 each start another
                // pass and increment the count. The end at count 4 resets the state, so five
                // shakes run in total.
                if (animationCount <= 3) {
                    animateShake()
                    animationCount++
                } else {
                    // The view is not hidden here. The reset only lets a later markReady followed
                    // by a resume report and shake again.
                    ready = false
                    eventSent = false
                    animationCount = 0
                }
            }

            override fun onAnimationCancel(animator: Animator) {

            }
        })
    }

    /**
     * Does not show the view itself. Showing waits for the next ON_RESUME delivered to the
     * observer from setup.
     */
    fun markReady() {
        ready = true
    }


}
