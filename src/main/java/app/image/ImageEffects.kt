package app.image

import android.content.Context
import android.graphics.PorterDuff
import android.widget.ImageView

/**
 * Effects applied to a product picture once it has loaded: the picture is multiplied onto the
 * list's grey (the colour RemoveBackgroundTransformation fills with), so its white background
 * takes that grey.
 */
object ImageEffects {
    fun applyEffect(context: Context, imageView: ImageView?) {
        imageView?.setColorFilter(0xFFF2F2F2.toInt(), PorterDuff.Mode.MULTIPLY)
    }
}
