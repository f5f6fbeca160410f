/*
 * Shows a product's images in a pager with no product page and no videos, so no video page is
 * built. Tapping an image sends only the click tracking event. Pages load each link's original
 * image instead of its zoom URL.
 */
package product.gallery

import android.content.Context
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageImageDTO

class ProductImagePagerAdapter(context: Context, private val imageLinks2: List<ProductPageImageDTO.ProductPageImageLinkDTO>?) :
    ProductPagerAdapter(context, imageLinks2, null, null, null) {

    private val context2: Context = context

    override val context: Context
        get() = context2

    override val imageLinks: List<ProductPageImageDTO.ProductPageImageLinkDTO>?
        get() = imageLinks2

    override fun openFullscreen(imageLinks: List<ProductPageImageDTO.ProductPageImageLinkDTO>?, youtubeVideoID: String?, startingIndex: Int?) {
    }

    override fun getImageUrl(imageLink: ProductPageImageDTO.ProductPageImageLinkDTO?): String? {
        return imageLink?.originalImage
    }
}
