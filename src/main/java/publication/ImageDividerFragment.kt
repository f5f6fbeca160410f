/*
 * Binds a PublicationBody as a rounded image divider. bindContent hands the item to bindItems,
 * which records an id-title cache key that getSectionTitle later returns, gives the divider image
 * view a rounded background and loads the item's image URL into that same view.
 */
package publication

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import app.image.ImageLoader
import app.resources12.LayoutIds
import app.resources12.ResourceIds
import carousel4.CarouselFragment
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody

class ImageDividerFragment : CarouselFragment<PublicationBody>() {
    private var cacheKey: String? = null

    /**
     * Returns null until bindItems has run once.
     */
    override fun getSectionTitle(): String? {
        return cacheKey
    }

    override fun bindContent(item: PublicationBody) {
        bindItems(item)
    }

    override fun bindItems(items: PublicationBody?) {
        // A null item still yields a key, "null-null".
        cacheKey = "${items?.id}-${items?.title}"

        val shape = GradientDrawable()
        // GradientDrawable takes the corner radius in pixels.
        shape.cornerRadius = 4f
        view?.findViewById<ImageView>(ResourceIds.image_divider)?.background = shape

        // Prefer the mobile image, fall back to the default one
        val url = items?.mobileImage?.url ?: items?.image?.url
        ImageLoader.loadImage(activity, url, view?.findViewById<ImageView>(ResourceIds.image_divider))
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.landing_page_image_divider_fragment
    }
}
