/*
 * Base for feed cards that show a titled group of up to four product images behind a loading
 * shimmer. Construction attaches the layout, sets the action label, wires the whole card to
 * onItemClicked, starts the shimmer and then calls loadItems. A subclass fetches its data and
 * passes image URLs to loadImages, which swaps the shimmer for the content. setup separately
 * supplies the header texts and the order that click handlers read.
 */
package com.telvelor.feed.components.productgroup

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.format.FormatUtils
import app.ids.LayoutIds
import ids.ViewIds
import image.ImageCache
import app.image.ImageLoader
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView
import com.facebook.shimmer.ShimmerFrameLayout
import com.galsalin.base.utils.view.CustomView

abstract class FeedProdGroupView constructor(context: Context, attrs: AttributeSet?) :
    CustomView(context, attrs) {

    protected val view = inflateView(LayoutIds.feed_prod_group_card, context)
    /**
     * setup stores these for subclasses, and all of them stay null until setup runs.
     */
    protected var title: String? = null
    protected var subTitle: String? = null

    protected var order: Int? = null

    abstract fun loadItems()

    abstract fun onItemClicked()

    init {
        // initViews runs inside the base constructor, before any subclass property initializers,
        // so overrides of getActionTitle and loadItems must not rely on the subclass's own
        // initialized fields.
        initViews()
    }

    private fun initViews() {
        addView(view)
        view.findViewById<AppCompatTextView>(ViewIds.prod_group_action).text = getActionTitle()
        view.setOnClickListener { view ->
            onItemClicked()
        }

        view.findViewById<ShimmerFrameLayout>(ViewIds.feed_card_loading).startShimmer()
        loadItems()
    }

    fun setup(title: String?, subtitle: String?, order: Int?) {
        view.findViewById<AppCompatTextView>(ViewIds.prod_group_title).text = title
        view.findViewById<AppCompatTextView>(ViewIds.prod_group_subtitle).text = subtitle
        this.title = title
        subTitle = subtitle
        this.order = order
    }

    abstract fun getActionTitle(): String

    protected fun loadImages(listImg: List<String>, bgColor: String? = null) {
        view.findViewById<ShimmerFrameLayout>(ViewIds.feed_card_loading).stopShimmer()
        view.findViewById<ShimmerFrameLayout>(ViewIds.feed_card_loading).makeGone()
        view.findViewById<LinearLayoutCompat>(ViewIds.feed_prod_group_content).showView()
        // Only the first four URLs get a slot. Six URLs fill item_prod_0 to item_prod_3, while two
        // fill slots 0 and 1 and leave slots 2 and 3 as inflated.
        val list = listImg.take(4)
        for ((i, url) in list.withIndex()) {
            // Item slots are looked up by their id name: item_prod_0, item_prod_1, ...
            val itemView = view.findViewById<View>(resources.getIdentifier("item_prod_$i", "id", context.packageName))
            ImageLoader.loadImage(
                context,
                url,
                itemView.findViewById<AppCompatImageView>(ViewIds.prod_img),
                0,
                false,
                false,
                object : ImageLoader.DrawableLoadedListener {
                    override fun onLoaded() {
                        ImageCache.release(context, itemView.findViewById<AppCompatImageView>(ViewIds.prod_img))
                    }
                },
                false,
                false
            )
            // A non-blank bgColor goes through Color.parseColor, which throws
            // IllegalArgumentException for a string it can't parse, so callers must pass a value
            // such as "#RRGGBB".
            if (!FormatUtils.isBlank(bgColor)) {
                itemView.findViewById<RelativeLayout>(ViewIds.item_content).setBackgroundColor(Color.parseColor(bgColor))
            }
            itemView.findViewById<AppCompatTextView>(ViewIds.prod_percent).makeGone()
        }
    }
}
