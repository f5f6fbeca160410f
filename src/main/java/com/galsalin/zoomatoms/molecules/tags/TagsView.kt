/*
 * Builds a row of tag chips inside the scroll container of the inflated tags layout. addTags
 * forwards each tag to addTag with no percentage. addTag styles a TextView for editorial and
 * ranking tags, or inflates a seal view for lowering and editor-pick tags, then appends it to the
 * container followed by a spacer. A null tag or any other family adds only the spacer. Views are
 * only appended, so repeated calls keep growing the row.
 */
package com.galsalin.zoomatoms.molecules.tags

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.format.TypefaceCache
import app.format.ViewHelper
import app.resources9.ColorRes
import app.resources9.CreditLayoutResources
import app.resources9.DimenRes
import app.resources9.DrawableIds
import app.resources9.FontResources
import res.ViewIds
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.api.tags.TagDTO
import com.galsalin.zoomnetwork.api.tags.TagType
import com.galsalin.zoomnetwork.util.SealUtil
import tags.TagListener
import tags.TagsPresenter
import tags.TagsPresenterImpl

class TagsView(context: Context, attrs: AttributeSet? = null) : CustomView(context, attrs), TagListener {

    /**
     * Public and lazy, so the presenter is created with this view as its listener the first time a
     * caller touches it.
     */
    val presenter: TagsPresenter by lazy { TagsPresenterImpl(this) }

    init {
        inflateView()
    }

    /**
     * A null list adds nothing, and each tag is added with a null percentage.
     */
    override fun addTags(tags: List<TagDTO>?) {
        tags?.forEach { tag ->
            addTag(tag, null)
        }
    }

    override fun addTag(tag: TagDTO?, percentage: Int?) {
        // All values are in pixels: space is 8 dp, paddingMedium is 4 dp and paddingSmall is 10
        // dp.
        val space = ViewHelper.dpToPx(context, 8)
        val paddingMedium = ViewHelper.dpToPx(context, 4)
        val paddingSmall = ViewHelper.dpToPx(context, 10)
        val tagView = TextView(context)
        // The height comes from a dimension resource, so every text chip shares one fixed height
        // whatever its padding.
        tagView.height = resources.getDimensionPixelSize(DimenRes.tag_button_height)
        tagView.typeface = TypefaceCache.loadTypeface(context, FontResources.montserrat)
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

        // A null tag falls into the else branch, so only the spacer is added for it.
        when (tag?.family) {

            TagType.EDITORIAL -> {
                // This gives 10 dp of padding on the left and right and 4 dp on the top and
                // bottom.
                tagView.setPadding(paddingSmall, paddingMedium, paddingSmall, paddingMedium)
                tagView.setTextColor(ContextCompat.getColor(context, ColorRes.neutral_low))
                tagView.setBackgroundResource(DrawableIds.editorial_tag)
                tagView.text = tag.label
                (findViewById<View>(ViewIds.tags_view_scroll_container) as LinearLayout).addView(tagView)
            }

            TagType.RANKING -> {
                // There is no vertical padding here; the text and icon are centred by gravity
                // within the fixed height.
                tagView.setPadding(paddingSmall, 0, paddingSmall, 0)
                // The trend icon sits to the left of the label and is tinted with the primary
                // colour to match the text.
                tagView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_trending_up, 0, 0, 0)
                TextViewCompat.setCompoundDrawableTintList(tagView, ContextCompat.getColorStateList(context, ColorRes.primary))
                tagView.compoundDrawablePadding = resources.getDimensionPixelSize(DimenRes.padding_xs)
                tagView.setTextColor(ContextCompat.getColor(context, ColorRes.primary))
                tagView.setBackgroundResource(DrawableIds.ranking_tag)
                tagView.gravity = Gravity.CENTER
                tagView.text = tag.label
                (findViewById<View>(ViewIds.tags_view_scroll_container) as LinearLayout).addView(tagView)
            }

            TagType.LOWERINIG -> {
                // This is the only branch that uses percentage; tags that arrive through addTags
                // pass null here.
                val lowerView = createSealView("HighLoweringPercentual", percentage)
                (findViewById<View>(ViewIds.tags_view_scroll_container) as LinearLayout).addView(lowerView)
            }

            TagType.EDITOR_PICK -> {
                val editorPickView = createSealView("EditorPick")
                (findViewById<View>(ViewIds.tags_view_scroll_container) as LinearLayout).addView(editorPickView)
            }
            else -> {}
        }

        // Spacer after each tag
        val divider = LinearLayout(context)
        // The spacer is space pixels wide and 1 pixel high, so it adds a gap without visible
        // height.
        divider.layoutParams = FrameLayout.LayoutParams(space, 1)

        (findViewById<View>(ViewIds.tags_view_scroll_container) as LinearLayout).addView(divider)
    }

    private fun inflateView() {
        // The layout is inflated with no parent and then added, so this view becomes the parent of
        // the tags layout.
        val loadView = inflate(context, CreditLayoutResources.tags_view, null)
        addView(loadView)
    }

    /**
     * Both seal branches use this helper; only lowering tags pass a percentage.
     */
    private fun createSealView(tag: String, percentage: Int? = null): View {
        val sealView = inflate(context, CreditLayoutResources.custom_seal_view, null)

        val paddingSmall = ViewHelper.dpToPx(context, 4)

        // The 4 dp right padding separates the seal from the spacer that follows it.
        sealView.setPadding(0, 0, paddingSmall, 0)
        // The seal key and the screen density bucket are passed on, so the image chosen depends on
        // both.
        SealUtil.loadSealIntoImageView(context, sealView, tag, ViewHelper.getDensityBucket(context), percentage)
        return sealView
    }
}
