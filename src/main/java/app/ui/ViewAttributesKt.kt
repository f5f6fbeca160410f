/*
 * View helpers for inflating layouts, reading screen position and visible share, tagging the
 * source screen, reading single XML attributes and toggling visibility. Each typed attribute
 * getter wraps one attribute id in a one-element array and passes a reader lambda to
 * readTypedValue. readTypedValue obtains the styled attributes, applies the reader at index 0,
 * recycles the array and returns the value. The getter then casts that value and falls back to its
 * default.
 */
@file:JvmName("ViewAttributesKt")

package app.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import app.format.ViewHelper
import app.resources3.ColorIds
import app.resources3.IdRes

fun inflateView(
    @LayoutRes layout: Int,
    ctx: Context
): View {
    // With a null root and attachToRoot false, the inflated root view is returned unattached to
    // any parent.
    return LayoutInflater.from(ctx).inflate(layout, null, false)
}

val View.screenLocation: ScreenPosition
    get() {
        val posArray = IntArray(2)
        // getLocationOnScreen writes x to index 0 and y to index 1, in screen pixels.
        this.getLocationOnScreen(posArray)
        return ScreenPosition(posArray[0], posArray[1])
    }

var View.sourceScreen: String?
    get() {
        // The getter throws IllegalArgumentException when the tag is missing, null or blank, so it
        // returns only non-blank names and must be read after the setter has stored one.
        val screenName = getTag(IdRes.SCREEN_NAME) as String?

        if (screenName.isNullOrBlank()) {
            throw IllegalArgumentException("Missing Source Screen argument")
        }

        return screenName
    }
    set(value) = setTag(IdRes.SCREEN_NAME, value)

fun View.getVisiblePercentage(): Int {
    if (this.isShown) {
        val r = Rect()
        // getGlobalVisibleRect returns false when no part of the view is on screen.
        if (!this.getGlobalVisibleRect(r)) {
            return 0 // view is not visible
        }

        val totalViewArea = this.width * this.height
        val visibleViewArea = r.width() * r.height()
        // The visible area is divided by the full area and then truncated. For example, a 200x100
        // view with a 200x30 visible part gives 100*6000/20000 = 30.
        val size = 100 * visibleViewArea.toDouble() / totalViewArea.toDouble()

        return size.toInt()
    }

    return 0
}

fun View.trackImpression(title: String?) {

    val isNotified = this.tag == "notified"

    if (!isNotified && this.getVisiblePercentage() >= 50) {
        val action = "Apareceu - $title"
    }
}

/* Properties
*/
fun View.getStringAttribute(attrs: AttributeSet, attrId: Int, defaultValue: String = ""): String {

    val reader = StringReader()

    // getString gives null for an unset attribute, which falls through to defaultValue.
    val value = readTypedValue(attrs, intArrayOf(attrId), reader) as String?

    return value ?: defaultValue

}

fun View.getColorAttribute(attrs: AttributeSet, attrId: Int): Int? {

    // When the attribute is unset, getColor returns the resolved ColorIds.neutral_high color
    // instead.
    val reader: (TypedArray?) -> Int? = {
        it?.getColor(0, context.resources.getColor(ColorIds.neutral_high))
    }

    return readTypedValue(attrs, intArrayOf(attrId), reader) as Int?

}

fun View.getDrawableAttribute(attrs: AttributeSet, attrId: Int): Drawable? {

    val reader = DrawableReader()

    return readTypedValue(attrs, intArrayOf(attrId), reader) as Drawable?
}

fun View.getIntAttribute(attrs: AttributeSet, attrId: Int, defaultValue: Int = 0): Int {

    val reader: (TypedArray?) -> Int? = { it?.getInt(0, defaultValue) }

    val value = readTypedValue(attrs, intArrayOf(attrId), reader) as Int?

    return value ?: defaultValue
}

fun View.getBooleanAttribute(attrs: AttributeSet, attrId: Int, defaultValue: Boolean = false): Boolean {

    val reader: (TypedArray?) -> Boolean? = { it?.getBoolean(0, defaultValue) }

    val value = readTypedValue(attrs, intArrayOf(attrId), reader) as Boolean?

    return value ?: defaultValue
}

/**
 * The default is 1dp converted to pixels for this view's context.
 */
fun View.getDimensionAttribute(
    attrs: AttributeSet,
    attrId: Int,
    defaultValue: Int = ViewHelper.dpToPx(context, 1)
): Int {

    // getDimensionPixelSize converts the dimension to whole pixels.
    val reader: (TypedArray?) -> Int? = { it?.getDimensionPixelSize(0, defaultValue) }

    val value = readTypedValue(attrs, intArrayOf(attrId), reader) as Int?

    return value ?: defaultValue
}

/* Visibility
*/
fun View.showView() {
    visibility = View.VISIBLE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.makeGone() {
    visibility = View.GONE
}

/* Private
*/
private fun View.readTypedValue(
    attrs: AttributeSet,
    attr: IntArray,
    reader: (TypedArray?) -> Any?
): Any? {

    val attributes = context.obtainStyledAttributes(attrs, attr)

    // The reader must run before recycle, because a recycled TypedArray returns to a shared pool
    // and must not be read again.
    val result = reader(attributes)

    attributes.recycle()

    return result

}
