/*
 * Draws a horizontal row of star icons for a rating value. Star count, size, margin and the full,
 * half and empty icons are read from XML attributes once at construction, falling back to 5 stars,
 * 16dp and 1dp. setRating clears the row and passes the value and star count to the presenter.
 * Star images are appended one at a time through setStar, the StarsView callback on the object the
 * presenter is given as this.
 */
package com.galsalin.zoomatoms.molecules.rating

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.galsalin.zoomatoms.R
import app.format.ViewHelper
import rating.RatingPresenter
import rating.RatingPresenterImpl
import rating.StarState
import rating.StarsView
import app.ui.getDimensionAttribute
import app.ui.getIntAttribute

class RatingStars(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs), StarsView {

    /**
     * The first access is in setRating, so construction alone never builds the presenter.
     */
    private val presenter: RatingPresenter by lazy {
        RatingPresenterImpl(this)
    }

    private val maxStars = 5
    private var starCount: Int = maxStars
    /**
     * Property initialisers run in declaration order before the init block, so these defaults are
     * ready when the attribute getters use them as fallbacks.
     */
    private val defaultStarMargin = ViewHelper.dpToPx(context, 1)
    private val defaultStarSize = ViewHelper.dpToPx(context, 16)
    private var starSize = defaultStarSize
    private var starMargin = defaultStarMargin
    private var fullStarIcon: Drawable? = null
    private var halfStarIcon: Drawable? = null
    private var emptyStarIcon: Drawable? = null

    init {
        orientation = HORIZONTAL
        starCount = getMaxStars(attrs)
        starSize = getStarSize(attrs)
        starMargin = getStarMargin(attrs)
        loadStarIcons(attrs)
    }

    override fun setStar(type: StarState) {
        addView(createStarView(type))
    }

    fun setRating(stars: Float?) {
        removeAllViews()
        // Each call replaces the layout params the parent assigned to this view with wrap-content
        // ones that are vertically centred.
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        this.layoutParams = layoutParams
        presenter.setRating(stars, starCount)
    }

    private fun createStarView(starState: StarState): ImageView {
        val margin = starMargin

        return ImageView(context).apply {
            setImageDrawable(getStarDrawable(starState))
            layoutParams = LayoutParams(starSize, starSize).apply {
                // Only the right margin is set, so the last star also carries one; with the
                // defaults, 5 stars take 5 × (16 + 1) = 85dp.
                setMargins(0, 0, margin, 0)
            }
        }
    }

    /**
     * An icon attribute left unset yields null here, giving an ImageView of star size that shows
     * no image.
     */
    private fun getStarDrawable(starState: StarState): Drawable? {
        return when (starState) {
            StarState.FULL -> fullStarIcon
            StarState.EMPTY -> emptyStarIcon
            StarState.HALF -> halfStarIcon
        }
    }

    private fun getStarSize(attrs: AttributeSet): Int {
        return getDimensionAttribute(attrs, R.attr.starSize, defaultStarSize)
    }

    private fun getStarMargin(attrs: AttributeSet): Int {
        return getDimensionAttribute(attrs, R.attr.starMargin, defaultStarMargin)
    }

    private fun getMaxStars(attrs: AttributeSet): Int {
        return getIntAttribute(attrs, R.attr.maxStars, maxStars)
    }

    private fun loadStarIcons(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.RatingStars,
            0, 0
        )
        fullStarIcon = typedArray.getDrawable(R.styleable.RatingStars_fullStarIcon)
        halfStarIcon = typedArray.getDrawable(R.styleable.RatingStars_halfStarIcon)
        emptyStarIcon = typedArray.getDrawable(R.styleable.RatingStars_emptyStarIcon)
        typedArray.recycle()
    }
}
