package core.lib.common.util

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * URL helpers: query parameters, opening a link in the browser, the clipboard's text.
 */
object UrlUtils {

    /**
     * Appends key=value to the url's query, e.g. ("https://a.b/c?x=1", "app", "7") gives
     * "https://a.b/c?x=1&app=7". The value is URL-encoded.
     */
    @JvmStatic
    fun addQueryParameter(url: String, key: String, value: String?): String =
        Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString()

    @JvmStatic
    fun appendQueryParameter(url: String, key: String, value: String?): String = addQueryParameter(url, key, value)

    @JvmStatic
    fun openInBrowser(context: Context, url: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The text of the clipboard's first item, or "" when there is none.
     */
    @JvmStatic
    fun getClipboardText(context: Context): String {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = clipboard.primaryClip
        if (clip == null || clip.itemCount == 0) return ""
        return clip.getItemAt(0).coerceToText(context)?.toString() ?: ""
    }
}
