/*
 * Loads each font resource id once and serves repeat calls from a map.
 */
package app.format

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

object TypefaceCache {

    /**
     * Stores null results too, which containsKey tells apart from a miss; an exception stores
     * nothing, so that id is retried.
     */
    private val typefaceCache = mutableMapOf<Int, Typeface?>()

    fun loadTypeface(context: Context, resId: Int?): Typeface? {
        if (resId == null) return null
        return if (typefaceCache.containsKey(resId)) {
            typefaceCache[resId]
        } else {
            try {
                val typeface = ResourcesCompat.getFont(context, resId)
                typefaceCache[resId] = typeface
                typeface
            } catch (e: Exception) {
                null
            }
        }
    }
}
