/*
 * A Glide bitmap transformation that hands each bitmap to BackgroundRemover.fillBackground with a
 * fixed colour. Its constant id bytes go into the disk cache key, so results are cached apart from
 * untransformed images.
 */
package app.image

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class RemoveBackgroundTransformation : BitmapTransformation() {

    private val id = "com.galsalin.base.utils.imageLoader.removebg"
    private val idBytes: ByteArray

    init {
        // Converted once in init so that every cache-key update reuses the same bytes.
        idBytes = id.toByteArray(Key.CHARSET)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(idBytes)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The Long literal is narrowed to Int to fit an ARGB colour int. A null from
        // fillBackground throws here.
        return BackgroundRemover.fillBackground(toTransform, 0xFFF2F2F2.toInt())!!
    }
}
