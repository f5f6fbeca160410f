package image

import android.graphics.Bitmap
import android.graphics.Color

/**
 * Picks the colours a seal's discount label is drawn in from the seal picture: the most common
 * opaque colour becomes the background, and the text is white on dark backgrounds, black on light.
 */
object PaletteExtractor {

    class Palette(val backgroundColor: String, val textColor: String)

    /**
     * Null when the picture has no opaque pixel. Colours are "#RRGGBB" strings, ready for
     * Color.parseColor.
     */
    fun extract(bitmap: Bitmap): Palette? {
        val counts = HashMap<Int, Int>()
        for (x in 0 until bitmap.width) {
            for (y in 0 until bitmap.height) {
                val pixel = bitmap.getPixel(x, y)
                if (Color.alpha(pixel) < 128) continue
                val rgb = pixel and 0xFFFFFF
                counts[rgb] = (counts[rgb] ?: 0) + 1
            }
        }
        val background = counts.maxByOrNull { it.value }?.key ?: return null
        val luminance = 0.299 * Color.red(background) + 0.587 * Color.green(background) + 0.114 * Color.blue(background)
        val text = if (luminance < 150) "#FFFFFF" else "#000000"
        return Palette(String.format("#%06X", background), text)
    }
}
