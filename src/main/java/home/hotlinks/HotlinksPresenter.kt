/*
 * Decides how each hotlink is shown and what a click does, driving HotlinksView through its add
 * and attach callbacks. bindHotlinks sorts the entries and remembers the see-all entry, which
 * onSeeAllSelected and hasSeeAllHotlink then read.
 */
package home.hotlinks

import com.galsalin.zoomnetwork.api.bff.home.responsemodel.Hotlink

class HotlinksPresenter(private val view : HotlinksView) : HotlinksPresenterContract {

    private var seeAllHotlink : Hotlink? = null

    /**
     * The reset comes first so that a rebind without a see-all entry reports none. The order of
     * checks matters: a blank label wins even when the URL is the see-all path, and if several
     * entries match that path, the last one is remembered. Each item gets its list index as its
     * position.
     */
    override fun bindHotlinks(list: ArrayList<Hotlink>?) {
        seeAllHotlink = null
        view.addRowContainer()
        list?.forEachIndexed { index, hotlink ->
            when {
                hotlink.label.isNullOrBlank() ->
                    view.addHotlinkItem(hotlink, index)
                hotlink.url?.contains("/todas-categorias") == true -> {
                    view.addSeeAllItem(hotlink, index)
                    seeAllHotlink = hotlink
                }
                else -> view.addQuickLinkItem(hotlink, index)
            }
            view.attachPendingRow()
        }
    }

    override fun onHotlinkSelected(hotlink: Hotlink?, position: Int) {
        // Blank or missing labels are tracked under the name "Deals".
        val name = hotlink?.label.takeIf { !it.isNullOrBlank() } ?: "Deals"
        view.trackHotlinkClick(name, position)
        try {
            // An exception while converting categoryID is caught below, so control falls through
            // to the deeplink; a null id reaches the same place without throwing.
            val id = hotlink?.categoryID?.toInt()
            if (id != null) {
                view.openCategory(id, hotlink?.label)
                return
            }

        } catch (e: Exception) {
            // no usable category id: fall back to the deeplink below
        }

        if (view.isAttached()) {
            view.openDeeplink(hotlink?.url)
        }
    }

    override fun onSeeAllSelected() {
        // -1 marks the header link, which is a separate view and not an entry in the list.
        view.trackHotlinkClick("ver tudo", -1)
        if (view.isAttached()) {
            view.openDeeplink(seeAllHotlink?.url)
        }
    }

    override fun hasSeeAllHotlink(): Boolean {
        return seeAllHotlink != null
    }

}
