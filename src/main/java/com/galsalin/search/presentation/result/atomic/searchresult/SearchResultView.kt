/*
 * Inflates the result card once into this frame and fills it in bind from one search hit: name and
 * price, the image through the loader, a store line, a chart icon and a row of stamp labels. bind
 * may run again on the same view, so the stamp row is emptied before it is refilled. Both the
 * card's inner container and the frame itself call the same tap callback.
 */
package com.galsalin.search.presentation.result.atomic.searchresult

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.format.FormatUtils
import app.image.ImageLoader
import app.search4.StampRegistry
import com.galsalin.search.R
import com.galsalin.zoomatoms.atoms.icons.graph.GraphIcon
import app.ui.getSourceScreen
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchStampDTO
import ids.LayoutIds
import ids.ViewIds

/**
 * One search hit on the search_result_item card (the layout the sponsored card uses too): image,
 * name, price, store and the hit's stamps. A tap runs evaluateOptionResult.
 */
class SearchResultView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Inflated without a parent and added in init, so the card layout is the frame's only child.
     */
    private val rootView: View = inflate(context, LayoutIds.search_result_item, null)

    init {
        addView(rootView)
    }

    fun bind(
        activity: AppCompatActivity,
        item: SearchHitDTO,
        query: String?,
        evaluateOptionResult: () -> Unit,
        evaluateSuggestion: (Boolean) -> Unit
    ) {
        rootView.findViewById<TextView>(ViewIds.search_result_item_name).text = item.name
        rootView.findViewById<TextView>(ViewIds.search_result_item_price).text =
            FormatUtils.instance.formatCurrencyDefault(item.price.toFloat(), null)
        ImageLoader.loadImage(activity, item.image, rootView.findViewById<ImageView>(ViewIds.search_result_item_image))
        // Several stores show their count, for example 3 gives "3 lojas"; one store or fewer shows
        // the merchant's name.
        rootView.findViewById<AppCompatTextView>(ViewIds.action_bar_store_name).text =
            if (item.storeCount > 1) "${item.storeCount} lojas" else item.merchantName
        bindStamps(item)
        val graphIcon = rootView.findViewById<GraphIcon>(ViewIds.action_bar_alert_chart)
        graphIcon.setSourceScreen(getSourceScreen())
        // A null source id stays null instead of being converted.
        graphIcon.setup(activity, item.sourceId?.toInt(), item.name, item.price)
        // Taps that the inner container consumes do not reach the frame, so both carry the
        // listener.
        rootView.findViewById<View>(ViewIds.search_result_item_container).setOnClickListener { evaluateOptionResult() }
        setOnClickListener { evaluateOptionResult() }
    }

    /**
     * One line a stamp: the hit's stamps (editor's pick, price drop) and, when the stamp chain
     * gives the hit a cashback stamp, its rate. No stamps hides the seals.
     */
    private fun bindStamps(item: SearchHitDTO) {
        val seals = rootView.findViewById<LinearLayoutCompat>(ViewIds.search_result_item_seals_container)
        // Removes labels from an earlier bind on this same view so they do not pile up.
        seals.removeAllViews()
        val labels = arrayListOf<String>()
        item.stamps?.forEach { stamp ->
            when (stamp) {
                SearchStampDTO.EDITOR_PICK -> labels.add(context.getString(R.string.search2_stamp_editor_pick))
                SearchStampDTO.LOWERING_PERCENTUAL -> labels.add(context.getString(R.string.search2_stamp_lowering))
                else -> {}
            }
        }
        // The registry is given this hit before hasCashbackStamp is asked, so the check follows
        // this item.
        StampRegistry.buildStamps(item)
        if (StampRegistry.hasCashbackStamp()) {
            // A missing rate reads as 0; the fraction becomes a truncated whole percent, for
            // example 0.125 gives 12.
            val rate = ((item.cashback?.formula?.cashbackRate ?: 0.0).toDouble() * 100).toInt()
            labels.add(context.getString(R.string.search2_stamp_cashback, rate))
        }
        // With no label made the row is hidden, so no empty row is shown.
        if (labels.isEmpty()) {
            seals.makeGone()
            return
        }
        labels.forEach { label -> seals.addView(TextView(context).apply { text = label }) }
        seals.showView()
    }
}
