/*
 * Shows a title and an arrow above a subtitle container that opens and closes on each click. A
 * click runs onHeaderClick, which animates the container's height, rotates the arrow over the same
 * duration, sends an FAQ open or close analytics event and flips the expanded flag. Opening uses
 * HeightAnimation, while closing uses a ValueAnimator that ends in CollapseAnimatorListener. setUp
 * must be called to fill the texts and attach the click listener.
 */
package com.galsalin.zoomatoms.molecules.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatTextView
import analytics2.AnalyticsHelper
import app.resources9.CreditLayoutResources
import app.resources9.ViewIds
import app.ui.inflateView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO

class ExpandableView(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {

    /**
     * Filled lazily by findCachedView.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private val rootView = inflateView(
        layout = CreditLayoutResources.expandable_view,
        ctx = context
    )

    private var productPage: ProductPageDTO? = null

    /**
     * When true, the next click expands and sends the open event; when false, it collapses and
     * sends the close event. It starts true, so the first click expands.
     */
    private var expanded = true

    init {
        addView(rootView)
    }

    private fun onHeaderClick() {
        if (expanded) {
            val linearLayout =
                findCachedView(ViewIds.expandable_view_subtitle_container) as LinearLayout
            expand(linearLayout)
            // Missing page data falls back to categoryId 0, an empty name and price 0.0.
            val eventFaq = AnalyticsHelper.getProd().faqOpenClick(
                (findCachedView(ViewIds.expandable_view_title) as AppCompatTextView).text.toString(),
                productPage?.product?.categoryName,
                productPage?.product?.categoryId ?: 0,
                productPage?.product?.name ?: "",
                productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
            )
            AnalyticsHelper.sendEvent(
                eventFaq, context
            )
        } else {
            val linearLayout =
                findCachedView(ViewIds.expandable_view_subtitle_container) as LinearLayout
            collapse(linearLayout)
            val eventFaq = AnalyticsHelper.getProd().faqCloseClick(
                (findCachedView(ViewIds.expandable_view_title) as AppCompatTextView).text.toString(),
                productPage?.product?.categoryName,
                productPage?.product?.categoryId ?: 0,
                productPage?.product?.name ?: "",
                productPage?.offers?.bestOffer?.salesCondition?.price ?: 0.0
            )
            AnalyticsHelper.sendEvent(
                eventFaq, context
            )
        }
        // Flipped after either branch, so the next click takes the other one.
        expanded = !expanded
    }


    private fun collapse(linearLayout: LinearLayout) {
        // prepare the Height Animation
        val initialHeight = linearLayout.height
        val endHeight = 0
        val heightAnim = createHeightAnimator(linearLayout, initialHeight, endHeight)
        // The listener sets the container GONE once its height reaches 0.
        heightAnim.addListener(CollapseAnimatorListener(linearLayout))
        heightAnim.start()

        // Animates the arrow classic visual
        val rotate = RotateAnimation(
            180F, 0F, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        // The rotation property keeps the arrow's resting angle, 0 when closed and 180 when open;
        // the RotateAnimation is drawn on top of it.
        findCachedView(
            ViewIds.expandable_view_arrow
        ).rotation = 0F
        // The ValueAnimator keeps its default duration, which the arrow reuses.
        rotate.duration = heightAnim.duration
        rotate.interpolator = LinearInterpolator()
        findCachedView(ViewIds.expandable_view_arrow).startAnimation(rotate)
    }

    private fun expand(linearLayout: View) {
        //find out the real height of this view
        val w: Int = View.MeasureSpec.makeMeasureSpec(
            (linearLayout.parent as View).width, View.MeasureSpec.EXACTLY
        )
        // A fixed parent width and an unspecified height give the container's full content height,
        // even while it is GONE.
        val h: Int = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        linearLayout.measure(w, h)
        val targetHeight = linearLayout.measuredHeight

        // Starts at 1 pixel so it doesn't flash at full height once VISIBLE.
        linearLayout.layoutParams.height = 1
        linearLayout.visibility = View.VISIBLE
        val ha = HeightAnimation(linearLayout, targetHeight)
        val density: Float = linearLayout.context.getResources().getDisplayMetrics().density
        // One millisecond per dp of content: 600 px at density 3.0 gives 200 ms.
        val fps = (targetHeight / density).toInt().toLong()
        ha.duration = fps
        linearLayout.startAnimation(ha)

        // Animates the arrow classic visual
        val rotate = RotateAnimation(
            180F, 0F, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        findCachedView(
            ViewIds.expandable_view_arrow
        ).rotation = 180F
        rotate.duration = ha.duration
        rotate.interpolator = LinearInterpolator()
        findCachedView(ViewIds.expandable_view_arrow).startAnimation(rotate)
    }


    private fun createHeightAnimator(linearLayout: LinearLayout, start: Int, end: Int): ValueAnimator {

        return ValueAnimator.ofInt(start, end).also {
            it.addUpdateListener { valueAnimator ->
                applyAnimatedHeight(linearLayout, valueAnimator)
            }
        }
    }

    private fun applyAnimatedHeight(linearLayout: LinearLayout, valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Int
        val layoutParams = linearLayout.layoutParams

        layoutParams.height = value
        // Reassigning layoutParams triggers a new layout, so the height shows on the next frame.
        linearLayout.layoutParams = layoutParams
    }


    /**
     * A null title keeps the layout's own text, and a null subtitle becomes empty.
     */
    fun setUp(title: String?, subtitle: String?) {
        if(title != null )
            setTitle(title)
        setSubtitle(subtitle ?: "")
        setupClickListener()
    }

    private fun setupClickListener() {
        setOnClickListener {
            onHeaderClick()
        }
    }

    private fun setSubtitle(subtitle: String) {
        (findCachedView(ViewIds.expandable_view_subtitle) as AppCompatTextView).text = subtitle
    }

    private fun setTitle(title: String) {
        (findCachedView(ViewIds.expandable_view_title) as AppCompatTextView).text = title
    }

    /**
     * The !! throws NullPointerException when no view has that id; only views that are found get
     * cached.
     */
    private fun findCachedView(@IdRes id: Int): View {
        return viewCache[id] ?: findViewById<View?>(id)?.also {
            viewCache[id] = it
        }!!
    }


}
