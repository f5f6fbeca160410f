/*
 * A design-system button that reads a style and a size from XML and applies the matching
 * background, text colors, padding, text size and height. It draws an optional start icon inline
 * within the text instead of as a compound drawable. The constructor resolves the style, the size
 * and the start drawable, then calls setStyle and setSize. setStyle passes the drawable to
 * applyDrawableSpan, and setEnabled runs that method again so the icon's tint follows the enabled
 * state. The icon is an ImageSpan over the first of three spaces added in front of the text.
 */
package com.galsalin.zoomatoms.atoms.buttons

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import design.ButtonSize
import design.ButtonStyle
import app.resources9.ColorRes
import app.resources9.DimenRes
import app.resources9.DrawableIds
import res.StyleRes
import app.resources9.StyleableRes
import app.ui.getDrawableAttribute

@SuppressLint("AppCompatCustomView", "CustomViewStyleable")
class ButtonDS(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs, StyleRes.DsButtonStyle) {
    /**
     * Stays true until the three-space prefix is first added. After that, the prefix is added
     * again only when the text's first character has no ImageSpan, for example after a plain
     * setText.
     */
    private var iconSpacePending = true
    /**
     * This is the XML drawable. setEnabled always reapplies this one, not a drawable later passed
     * to setStyle.
     */
    private var startDrawable: Drawable? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, StyleableRes.ButtonDS)
        // The attribute's integer is used as an index into the enum, so 0 (the default) picks the
        // first constant and any value outside the enum's range throws.
        val style = ButtonStyle.values()[ta.getInt(StyleableRes.ButtonDS_dsStyle, 0)]
        val size = ButtonSize.values()[ta.getInt(StyleableRes.ButtonDS_dsSize, 0)]
        // android:drawableStart, falling back to android:drawableLeft
        val drawableStart = getDrawableAttribute(attrs, android.R.attr.drawableStart)
        val drawableLeft = getDrawableAttribute(attrs, android.R.attr.drawableLeft)
        startDrawable = drawableStart ?: drawableLeft
        setStyle(style, startDrawable)
        setSize(size)
        ta.recycle()
    }

    /**
     * A null drawable makes this a no-op. Otherwise it clears the compound drawables so the icon
     * is not drawn twice, makes sure the text starts with the prefix, and then tints, sizes and
     * attaches the icon at index 0.
     */
    private fun applyDrawableSpan(drawable: Drawable?) {
        drawable?.let {
            setCompoundDrawables(null, null, null, null)

            var spannableString: SpannableString
            // For example, "Pay" becomes "   Pay" on the first call. A later call from setEnabled
            // finds an ImageSpan at index 0, so it reuses the text as it is and does not add
            // spaces again.
            if (iconSpacePending || (text as? Spanned)?.getSpans(0, 1, ImageSpan::class.java).isNullOrEmpty()) {
                spannableString = SpannableString("   $text")
                iconSpacePending = false
            } else {
                spannableString = SpannableString(text)
            }
            DrawableCompat.wrap(drawable)
            val enabled = isEnabled
            // When enabled, the tint copies the current text color, which comes from the state
            // list set in setStyle. When disabled, the tint is neutral_low_light. mutate() keeps
            // the tint from reaching other drawables that share the same constant state.
            if (enabled) {
                "currentTextColor:$currentTextColor"
                DrawableCompat.setTint(drawable.mutate(), currentTextColor)
            } else {
                "currentTextColor !enabled:$currentTextColor"
                DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, ColorRes.neutral_low_light))
                drawable.setTint(ContextCompat.getColor(context, ColorRes.neutral_low_light))
            }
            // An ImageSpan draws nothing useful without bounds, so the drawable is given its
            // intrinsic size.
            drawable.setBounds(
                0,
                0,
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
            )

            // ALIGN_CENTER is only available from API 29, so older devices fall back to baseline
            // alignment.
            val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ImageSpan.ALIGN_CENTER
            } else {
                ImageSpan.ALIGN_BASELINE
            }
            val mImageSpan = ImageSpan(drawable, mode)
            // The span covers index 0 only, which is the first inserted space, so the icon
            // replaces that character while the other two spaces act as padding.
            spannableString.setSpan(mImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setText(spannableString)
        }
    }

    /**
     * The icon's tint is fixed when the span is built, so each change in enabled state rebuilds
     * the span to pick the matching color.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        applyDrawableSpan(startDrawable)
    }

    /**
     * DEFAULT and SMALL share the same padding and font and differ only in height, while LARGE
     * uses larger padding and a larger font. Vertical padding is always 0, and the height property
     * sets an exact pixel height.
     */
    fun setSize(size: ButtonSize) {
        when (size) {
            ButtonSize.DEFAULT -> {
                val paddingValue = resources.getDimensionPixelSize(DimenRes.padding_s)
                setPadding(paddingValue, 0, paddingValue, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenRes.font_xxs))
                height = resources.getDimensionPixelSize(DimenRes.default_button_height)
            }
            ButtonSize.SMALL -> {
                val paddingValue = resources.getDimensionPixelSize(DimenRes.padding_s)
                setPadding(paddingValue, 0, paddingValue, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenRes.font_xxs))
                height = resources.getDimensionPixelSize(DimenRes.small_button_height)
            }
            ButtonSize.LARGE -> {
                val paddingValue = resources.getDimensionPixelSize(DimenRes.padding_m)
                setPadding(paddingValue, 0, paddingValue, 0)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(DimenRes.font_xs))
                height = resources.getDimensionPixelSize(DimenRes.large_button_height)
            }
            else -> {
            }
        }
    }

    fun setStyle(style: ButtonStyle) {
        setStyle(style, null)
    }

    /**
     * The same color state list sets both the text color and the compound-drawable tint for each
     * style. Afterwards, a non-null drawable becomes the inline icon, and a null one only rewraps
     * the current text as a SpannableString.
     */
    fun setStyle(style: ButtonStyle, drawable: Drawable?) {
        setAllCaps(false)
        setTextAlignment(TEXT_ALIGNMENT_CENTER)
        gravity = Gravity.CENTER
        // set drawable end space
        compoundDrawablePadding = resources.getDimensionPixelSize(DimenRes.padding_xs)

        ContextCompat.getColorStateList(context, ColorRes.button_primary_text_color)

        when (style) {
            ButtonStyle.PRIMARY -> {
                setBackgroundResource(DrawableIds.button_primary)
                val btnStateList = ContextCompat.getColorStateList(context, ColorRes.button_primary_text_color)
                setTextColor(btnStateList)
                TextViewCompat.setCompoundDrawableTintList(this, btnStateList)
            }
            ButtonStyle.SECONDARY -> {
                setBackgroundResource(DrawableIds.button_secondary)
                val btnStateList = ContextCompat.getColorStateList(context, ColorRes.button_secondary_text_color)
                setTextColor(btnStateList)
                TextViewCompat.setCompoundDrawableTintList(this, btnStateList)
            }
            ButtonStyle.SUPPORT -> {
                setBackgroundResource(DrawableIds.button_support)
                val btnStateList = ContextCompat.getColorStateList(context, ColorRes.button_support_text_color)
                setTextColor(btnStateList)
                TextViewCompat.setCompoundDrawableTintList(this, btnStateList)
            }
            ButtonStyle.TERTIARY -> {
                setBackgroundResource(DrawableIds.button_tertiary)
                val btnStateList = ContextCompat.getColorStateList(context, ColorRes.button_tertiary_text_color)
                setTextColor(btnStateList)
                TextViewCompat.setCompoundDrawableTintList(this, btnStateList)
            }
            else -> {}
        }

        if (drawable != null) {
            applyDrawableSpan(drawable)
        } else {
            setText(SpannableString(text))
        }
    }

    fun show() {
        visibility = VISIBLE
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
    }
}
