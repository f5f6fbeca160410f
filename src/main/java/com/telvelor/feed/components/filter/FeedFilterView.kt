/*
 * Renders the feed filter bar: cashback, articles and videos chips plus a switch, each tied to
 * content types held in SelectionRegistry. setup first restores chip and switch states from the
 * registry's current selection, then installs listeners. Each listener logs two analytics events,
 * updates the chip look and the registry together, and finally calls the caller's onCLickFilter so
 * it can react to the new selection. A chip's selected state lives in its view tag under
 * IdRes.SELECTED, which selectFilter and deselectFilter keep in step with its colours.
 */
package com.telvelor.feed.components.filter

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import app.ids.ColorRes
import app.ids.LayoutIds
import ids.ViewIds

import app.resources3.IdRes

import content.FeedContentType
import content.SelectionRegistry

import analytics2.AnalyticsHelper

import app.ui.inflateView

import com.galsalin.base.utils.view.CustomView

class FeedFilterView(context: Context, attrs: AttributeSet? = null): CustomView(context, attrs) {
    private val rootView: View = inflateView(LayoutIds.feed_filter, context)

    init {
        this.addView(rootView)
    }

    /**
     * Only changes the view (primary tint, neutral_high text, tag true); callers update
     * SelectionRegistry themselves.
     */
    private fun selectFilter(filterView: View, filterLabel: TextView){
        filterView.backgroundTintList = ColorStateList.valueOf(resources.getColor(ColorRes.primary))
        filterLabel.setTextColor(resources.getColor(ColorRes.neutral_high))

        filterView.setTag(IdRes.SELECTED, true)
    }

    /**
     * Undoes selectFilter: a null tint drops the highlight, text returns to primary, and the tag
     * becomes false so later reads see the chip as unselected.
     */
    private fun deselectFilter(filterView: View, filterLabel: TextView){
        filterView.backgroundTintList = null
        filterLabel.setTextColor(resources.getColor(ColorRes.primary))

        filterView.setTag(IdRes.SELECTED, false)
    }

    /**
     * Any tag other than null or false counts as selected, so a chip never touched before reads as
     * unselected and its first click selects it; view and registry are flipped together so they
     * stay in step.
     */
    private fun toggleFilter(filterView: View, filterLabel: TextView, contentType: FeedContentType) {
        if (filterView.getTag(IdRes.SELECTED) != null && filterView.getTag(IdRes.SELECTED) != false){
            deselectFilter(filterView, filterLabel)
            SelectionRegistry.deselect(contentType)
        } else {
            selectFilter(filterView, filterLabel)
            SelectionRegistry.select(contentType)
        }
    }

    fun setup(onCLickFilter: () -> Unit) {

        // Runs before any listener is attached and visits only selected types, so chips outside
        // the selection keep their layout default look; CASHBACK or COUPON alone do not light the
        // cashback chip, only CASHBACK_COUPON does.
        for (selectedContentType in SelectionRegistry.getSelected()) {
            when (selectedContentType) {
                FeedContentType.CASHBACK_COUPON -> {
                    selectFilter(rootView.findViewById(ViewIds.feed_filter_cashback), rootView.findViewById(ViewIds.feed_filter_cashback_label))
                }
                FeedContentType.ARTICLE -> {
                    selectFilter(rootView.findViewById(ViewIds.feed_filter_articles), rootView.findViewById(ViewIds.feed_filter_articles_label))
                }
                FeedContentType.VIDEOS -> {
                    selectFilter(rootView.findViewById(ViewIds.feed_filter_videos), rootView.findViewById(ViewIds.feed_filter_videos_label))
                }
                FeedContentType.ARTICLE_REVIEW -> {
                    // Checked here, before the change listener is set below, so restoring the
                    // state sends no analytics and does not call onCLickFilter.
                    rootView.findViewById<Switch>(ViewIds.feed_filter_toggle).setChecked(true)
                }
                else -> {}
            }
        }

        // b is the new checked state: it is logged as text, for example "true" when turned on, and
        // decides whether ARTICLE_REVIEW enters or leaves the registry.
        rootView.findViewById<Switch>(ViewIds.feed_filter_toggle).setOnCheckedChangeListener { compoundButton, b ->
            AnalyticsHelper.sendEvent(
                AnalyticsHelper.getHomeFeed()
                    .filters("testamos"), this@FeedFilterView.context
            )
            AnalyticsHelper.trackEventWithValue(
                this@FeedFilterView.context,
                "home",
                "feed_filter_testamos_click",
                b.toString(),
                null
            )

            if (b) {
                SelectionRegistry.select(FeedContentType.ARTICLE_REVIEW)
            } else {
                SelectionRegistry.deselect(FeedContentType.ARTICLE_REVIEW)
            }

            // Called only after the registry is updated, as in every listener here, so the
            // callback sees the new selection.
            onCLickFilter()
        }

        rootView.findViewById<LinearLayout>(ViewIds.feed_filter_cashback).setOnClickListener {
            // Selected only when the tag is exactly true; the tracked value is the state after
            // this click, so tapping an unselected chip logs "true".
            val isSelected: Boolean = rootView.findViewById<LinearLayout>(ViewIds.feed_filter_cashback).getTag(
                IdRes.SELECTED) != null && rootView.findViewById<LinearLayout>(ViewIds.feed_filter_cashback).getTag(
                IdRes.SELECTED) == true

            AnalyticsHelper.sendEvent(
                AnalyticsHelper.getHomeFeed()
                    .filters("cashback-e-cupons"), this@FeedFilterView.context
            )
            AnalyticsHelper.trackEventWithValue(
                this@FeedFilterView.context,
                "home",
                "feed_filter_cashback_click",
                (!isSelected).toString(),
                null
            )

            // The cashback chip covers the combined, cashback-only and coupon-only content types
            if (isSelected) {
                // The three types are always added or removed together with the chip's look,
                // decided by isSelected read before any change.
                deselectFilter(rootView.findViewById(ViewIds.feed_filter_cashback), rootView.findViewById(ViewIds.feed_filter_cashback_label))
                SelectionRegistry.deselect(FeedContentType.CASHBACK_COUPON)
                SelectionRegistry.deselect(FeedContentType.CASHBACK)
                SelectionRegistry.deselect(FeedContentType.COUPON)
            } else {
                selectFilter(rootView.findViewById(ViewIds.feed_filter_cashback), rootView.findViewById(ViewIds.feed_filter_cashback_label))
                SelectionRegistry.select(FeedContentType.CASHBACK_COUPON)
                SelectionRegistry.select(FeedContentType.CASHBACK)
                SelectionRegistry.select(FeedContentType.COUPON)
            }

            onCLickFilter()
        }

        rootView.findViewById<LinearLayout>(ViewIds.feed_filter_articles).setOnClickListener {
            val isSelected: Boolean = rootView.findViewById<LinearLayout>(ViewIds.feed_filter_articles).getTag(
                IdRes.SELECTED) != null && rootView.findViewById<LinearLayout>(ViewIds.feed_filter_articles).getTag(
                IdRes.SELECTED) == true

            AnalyticsHelper.sendEvent(
                AnalyticsHelper.getHomeFeed()
                    .filters("artigos"), this@FeedFilterView.context
            )
            AnalyticsHelper.trackEventWithValue(
                this@FeedFilterView.context,
                "home",
                "feed_filter_articles_click",
                (!isSelected).toString(),
                null
            )

            // toggleFilter re-reads the tag; its null/false test matches the == true test above
            // for the true and false values the select and deselect helpers store.
            toggleFilter(rootView.findViewById(ViewIds.feed_filter_articles), rootView.findViewById(ViewIds.feed_filter_articles_label), FeedContentType.ARTICLE)

            onCLickFilter()
        }

        rootView.findViewById<LinearLayout>(ViewIds.feed_filter_videos).setOnClickListener {
            val isSelected: Boolean = rootView.findViewById<LinearLayout>(ViewIds.feed_filter_videos).getTag(
                IdRes.SELECTED) != null && rootView.findViewById<LinearLayout>(ViewIds.feed_filter_videos).getTag(
                IdRes.SELECTED) == true

            AnalyticsHelper.sendEvent(
                AnalyticsHelper.getHomeFeed()
                    .filters("videos"), this@FeedFilterView.context
            )
            AnalyticsHelper.trackEventWithValue(
                this@FeedFilterView.context,
                "home",
                "feed_filter_videos_click",
                (!isSelected).toString(),
                null
            )

            // Same flow as the articles chip, applied to VIDEOS.
            toggleFilter(rootView.findViewById(ViewIds.feed_filter_videos), rootView.findViewById(ViewIds.feed_filter_videos_label), FeedContentType.VIDEOS)

            onCLickFilter()
        }
    }
}
