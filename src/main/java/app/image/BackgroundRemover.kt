package app.image

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Puts a product picture on a plain background: transparent pixels take the given colour, so
 * cut-out pictures sit on the same grey as the rest of the list.
 */
object BackgroundRemover {
    fun fillBackground(source: Bitmap?, color: Int): Bitmap? {
        if (source == null) return null
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(color)
        canvas.drawBitmap(source, 0f, 0f, null)
        return result
    }
}
