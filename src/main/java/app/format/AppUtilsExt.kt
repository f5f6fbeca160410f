package app.format

import android.content.Context
import android.text.Spanned

/**
 * The Kotlin forms of AppUtils' text and color helpers, as the screens call them.
 */
fun String?.fromHtml(): Spanned = AppUtils.fromHtml(this)

@JvmName("fromHtmlOf")
fun fromHtml(htmlString: String?): Spanned = AppUtils.fromHtml(htmlString)

fun Int.isDarkColor(): Boolean = AppUtils.isDarkColor(this)

@JvmName("isDarkColorOf")
fun isDarkColor(color: Int): Boolean = AppUtils.isDarkColor(color)

fun getClipboardText(context: Context): String? = AppUtils.getClipboardText(context)
