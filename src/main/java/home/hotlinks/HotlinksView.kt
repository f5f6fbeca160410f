package home.hotlinks

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.Hotlink

/**
 * The hotlinks section as HotlinksPresenter drives it: rows of items, tracking and navigation.
 */
interface HotlinksView {
    fun addRowContainer()

    fun addHotlinkItem(hotlink: Hotlink?, position: Int)

    fun addQuickLinkItem(hotlink: Hotlink?, position: Int)

    fun addSeeAllItem(hotlink: Hotlink?, position: Int)

    fun attachPendingRow()

    fun trackHotlinkClick(hotlinkName: String, position: Int)

    fun isAttached(): Boolean

    fun openCategory(categoryId: Int, label: String?)

    fun openDeeplink(url: String?)
}
