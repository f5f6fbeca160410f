package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Function forms of the view helpers in ViewAttributesKt, under the names the views call them by.
 * They live in their own file so that getSourceScreen/getScreenLocation do not clash with the
 * JVM getters of the sourceScreen/screenLocation properties.
 */
fun View.getSourceScreen(): String? = sourceScreen

fun View.setSourceScreen(screen: String?) {
    sourceScreen = screen
}

fun View.getScreenLocation(): ScreenPosition = screenLocation

/**
 * Unlike getStringAttribute, an unset attribute stays null.
 */
fun View.getNullableStringAttribute(attrs: AttributeSet, attrId: Int): String? =
    context.getStyledString(attrs, attrId)

/**
 * The string of one styled attribute, or null when it is unset.
 */
fun Context.getStyledString(attrs: AttributeSet, attrId: Int): String? {
    val attributes = obtainStyledAttributes(attrs, intArrayOf(attrId))
    val value = attributes.getString(0)
    attributes.recycle()
    return value
}

/* Visibility
*/
fun View.show() = showView()

fun View.visible() = showView()

fun View.makeVisible() = showView()

fun View.invisible() = makeInvisible()

fun View.gone() = makeGone()
