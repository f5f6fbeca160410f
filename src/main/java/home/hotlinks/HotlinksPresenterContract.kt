/*
 * Carries the hotlink list in, and taps on a hotlink (with its position) or on see-all out.
 */
package home.hotlinks

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.Hotlink

/**
 * What HotlinksFragment asks of its presenter.
 */
interface HotlinksPresenterContract {
    fun bindHotlinks(list: ArrayList<Hotlink>?)

    fun onHotlinkSelected(hotlink: Hotlink?, position: Int)

    fun onSeeAllSelected()

    fun hasSeeAllHotlink(): Boolean
}
