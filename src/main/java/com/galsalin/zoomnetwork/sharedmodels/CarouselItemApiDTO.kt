/*
 * Serializable carousel entry whose public or private fields hold one kind of content, with
 * resultType saying which kind applies. Its ordering only ranks story entries against each other.
 */
package com.galsalin.zoomnetwork.sharedmodels

import com.galsalin.zoomnetwork.sharedenumerations.CarouselItemType
import java.io.Serializable

class CarouselItemApiDTO : Serializable, Comparable<CarouselItemApiDTO> {

    var article: ArticleApiDTO? = null
    var banner: BannerDTO? = null
    var media: MediaUrlDTO? = null
    private var offer: OfferApiDTO? = null
    private var order: OrderBasicDTO? = null
    private var product: ProductApiDTO? = null
    private var search: SearchDTO? = null
    private var story: StoryDTO? = null
    var resultType: CarouselItemType = CarouselItemType.UNKNOW

    /**
     * Only a STORY-versus-STORY pair is ranked, and an active story sorts before an inactive one
     * (active vs inactive gives -1). Every other pair compares as 0, so a stable sort keeps those
     * items in their original order.
     */
    override fun compareTo(item: CarouselItemApiDTO): Int {
        return if (resultType == CarouselItemType.STORY &&
            item.resultType == CarouselItemType.STORY ) {
            // Both items' story fields must be non-null here, because the !! operator throws on
            // null.
            if (story!!.isActive == item.story!!.isActive) {
                0
            } else if (story!!.isActive) {
                -1
            } else {
                1
            }
        } else {
            0
        }
    }

}
