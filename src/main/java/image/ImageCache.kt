package image

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Releases the image memory the feed's product slots hold once a slot's picture is shown: the
 * picture stays on its view, and the bitmaps Glide keeps in memory for later loads are dropped.
 */
object ImageCache {

    fun release(context: Context, view: ImageView) {
        if (view.drawable != null) {
            Glide.get(context).clearMemory()
        }
    }
}
