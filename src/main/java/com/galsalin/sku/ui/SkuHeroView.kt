package com.galsalin.sku.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import analytics2.AnalyticsHelper
import app.res2.ColorIds
import app.res2.DrawableIds
import app.res2.LayoutIds
import app.res2.ResourceIds
import app.ui.inflateView
import app.ui.makeGone
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomabtest.sku.SkuCategoriesControl
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageOffersDTO

class SkuHeroView(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Holds the ids chosen by taps only, so values pre-selected by the data are not in it until
     * tapped; setup empties it before each build.
     */
    private val selectedSkus: MutableList<String> = arrayListOf()

    /**
     * Vertical container with one inflated view per refinement group; init adds it as this
     * FrameLayout's only child.
     */
    private val optionsLayout = LinearLayoutCompat(context, attrs).apply {
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
    }

    init {
        addView(optionsLayout)
    }

    private fun addRefinementGroup(
        refinementGroup: ProductPageOffersDTO.ProductPageRefinements,
        prod: ProductPageDTO,
        onSelectSku: (List<String>) -> Unit
    ) {
        val groupView = inflateView(LayoutIds.sku_hero_item, context).apply {
            findViewById<AppCompatTextView>(ResourceIds.tv_title_sku).text = "${refinementGroup.label}:"
        }
        // Filled with the group's ids as pills are added. The click lambdas capture this list, so
        // by the time of a tap it holds every id in the group.
        val values = arrayListOf<String>()
        val futureSelectedSku = refinementGroup.values?.firstOrNull { it.selected == true }

        addSkuPill(groupView, "Todos", futureSelectedSku == null, null, prod, onSelectSku) {
            selectedSkus.removeAll(values)
        }
        refinementGroup.values?.forEach { skuValue ->
            skuValue.id?.also { values.add(it) }
            val label = skuValue.label ?: ""
            val selected = skuValue.selected ?: false
            // A tap drops the group's earlier choice before this pill's id is added.
            addSkuPill(groupView, label, selected, skuValue.id, prod, onSelectSku) {
                selectedSkus.removeAll(values)
            }
        }
        optionsLayout.addView(groupView)
    }

    private fun addSkuPill(
        groupView: View,
        label: String,
        selected: Boolean,
        id: String?,
        prod: ProductPageDTO,
        onSelectSku: (List<String>) -> Unit,
        onClick: ((String?) -> Unit)? = null
    ) {
        val pillView = inflateView(LayoutIds.sku_hero_item_pill, context)
        val layoutParamsCategory = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Margins and padding here are raw pixels, so their size on screen varies with density.
        layoutParamsCategory.setMargins(0, 0, 16, 0)
        pillView.findViewById<AppCompatTextView>(ResourceIds.tv_sku_name).layoutParams = layoutParamsCategory
        pillView.findViewById<AppCompatTextView>(ResourceIds.tv_sku_name).setPadding(32, 16, 32, 16)
        pillView.findViewById<AppCompatTextView>(ResourceIds.tv_sku_name).text = label
        if (selected) {
            markSelected(pillView.findViewById(ResourceIds.tv_sku_name))
            // Shows the pre-selected label in the group's header text.
            groupView.findViewById<AppCompatTextView>(ResourceIds.tv_sku_selected).text = label
            // Each group's view holds its own selected pill, so a tap in one group leaves the others'.
            groupView.tag = pillView.findViewById<AppCompatTextView>(ResourceIds.tv_sku_name)
        }
        pillView.setOnClickListener {
            // The event is sent only when both the category name and the product name are present;
            // a missing best-offer price is reported as 0.0.
            prod.product?.categoryName?.let { category ->
                prod.product?.name?.let { name ->
                    val tracking = AnalyticsHelper.sku.productOverview(
                        AnalyticsHelper.skuAreaCompanion.skuVoltage,
                        label,
                        category,
                        (prod.offers?.bestOffer?.salesCondition?.price) ?: 0.0,
                        name
                    )
                    AnalyticsHelper.sendEvent(tracking, context)
                }
            }
            // Pills are matched by their label text within the group, so tapping the pill that is
            // already selected does nothing after tracking.
            val selectedPill = groupView.tag as AppCompatTextView?
            if (selectedPill?.text == pillView.findViewById<AppCompatTextView>(ResourceIds.tv_sku_name)?.text) {
                return@setOnClickListener
            }
            // The group's previous pill loses its highlight before the tapped pill gets it.
            selectedPill?.also { pill ->
                markUnselected(pill)
            }
            groupView.tag = pillView.findViewById<AppCompatTextView>(ResourceIds.tv_sku_name)
            markSelected(pillView.findViewById(ResourceIds.tv_sku_name))
            onClick?.invoke(id)
            id?.also { selectedSkus.add(it) }
            // The callback receives the live selectedSkus list itself, which later taps and setup
            // calls keep changing.
            onSelectSku(selectedSkus)
        }
        // The group view itself is added to optionsLayout by addRefinementGroup after all its
        // pills are in place.
        groupView.findViewById<LinearLayout>(ResourceIds.ll_sku_options).addView(pillView)
    }

    private fun markSelected(it: TextView) {
        // A chosen pill has a primary tint with neutral_high text; both states use the same stroke
        // shape.
        it.backgroundTintList = context?.let { ColorStateList.valueOf(ContextCompat.getColor(it, ColorIds.primary)) }
        it.setTextColor(ContextCompat.getColor(context, ColorIds.neutral_high))
        it.setBackgroundResource(DrawableIds.shape_oval_primary_medium_stroke_total_calculus)
    }

    private fun markUnselected(it: TextView) {
        // Clearing the tint leaves the shape's own colors, and the text turns primary.
        it.backgroundTintList = null
        it.setTextColor(ContextCompat.getColor(context, ColorIds.primary))
        it.setBackgroundResource(DrawableIds.shape_oval_primary_medium_stroke_total_calculus)
    }

    fun setup(prod: ProductPageDTO, onSelectSku: (List<String>) -> Unit) {
        // A product with no refinements hides the whole view and returns.
        val refinements = prod.offers?.refinements ?: return makeGone()
        // toString works on a null id too, so a missing categoryId becomes the text "null" and is
        // looked up in categories as such.
        val currentCategoryId = prod.product?.categoryId.toString()
        // When the config object is absent, or neither enableAll nor a matching category applies,
        // nothing is built and visibility is left unchanged.
        RemoteConfig.getInstance()
            .getJsonObject("ENABLE_PRODUCT_SKU_VARIATIONS", SkuCategoriesControl::class.java)
            ?.apply {
            when {
                enableAll || currentCategoryId in categories.orEmpty() -> {
                    // Hidden when only voltage SKUs are enabled and other refinements exist
                    if (refinements.filter { it.id != "43" }.isNotEmpty() && RemoteConfig.getInstance().getBoolean("ENABLE_PRODUCT_SKU_VOLTAGE_ONLY")) return makeGone()
                    // Clearing first lets setup run again for a new product without carrying over
                    // earlier pills or ids.
                    selectedSkus.clear()
                    optionsLayout.removeAllViews()
                    refinements.forEach {
                        addRefinementGroup(it, prod, onSelectSku)
                    }
                    // With this flag on, the same check and rebuild run again, and the clear and
                    // removeAllViews drop the first build so each group appears once.
                    if (RemoteConfig.getInstance().getBoolean("ENABLE_PRODUCT_SKU_VARIATIONS")) {
                        if (refinements.filter { it.id != "43" }.isNotEmpty() && RemoteConfig.getInstance().getBoolean("ENABLE_PRODUCT_SKU_VOLTAGE_ONLY")) return makeGone()
                        selectedSkus.clear()
                        optionsLayout.removeAllViews()
                        refinements.forEach {
                            addRefinementGroup(it, prod, onSelectSku)
                        }
                    }
                }
            }
        }
    }
}
