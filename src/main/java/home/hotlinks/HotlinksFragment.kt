/*
 * Renders the home screen's hotlinks section as a carousel item. bindItems copies each incoming
 * entry into a Hotlink and passes the list to the presenter. The presenter then calls back into
 * this view: first it builds one row container, then for each entry it inflates an item into
 * pendingItemView, which attachPendingRow adds to the row. rowContainer, pendingItemView and
 * quickLinkImage are shared across those callbacks, so each add call must come before its attach
 * and before the next add. Clicks go back to the presenter, and refresh sends an impression event
 * each time the section becomes visible enough.
 */
package home.hotlinks

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.config2.BannerStringIds
import app.format.ViewHelper
import app.image.ImageLoader
import app.resources12.DrawableIds
import app.resources12.LayoutIds
import app.resources12.ResourceIds
import app.resources12.StringRes
import app.resources3.AnalyticsStrings
import app.routing.IntentNavigator
import app.theme.HomeItemRegistry
import app.ui.makeGone
import app.ui.makeInvisible
import app.ui.showView
import analytics2.AnalyticsHelper
import carousel4.CarouselFragment
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.Hotlink
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.localstorage.appconfig.AppConfigStorage
import com.galsalin.zoomnetwork.util.DeeplinkUtils

class HotlinksFragment : CarouselFragment<PublicationBody>(), HotlinksView {

    /**
     * Root view captured in bindItems; addRowContainer and the progress toggles look up views
     * through it, so they do nothing until a bind has run.
     */
    private var fragmentView: View? = null
    private var sectionName: String? = null
    override fun getLayoutResId(): Int =
        LayoutIds.zoom_home_hotlinks
    /**
     * Created on first use; bindItems, item clicks and the see-all link then share this one
     * instance and the see-all hotlink it remembers.
     */
    private val presenter: HotlinksPresenterContract by lazy { HotlinksPresenter(this) }

    /**
     * Armed flag for impression tracking: true means the next sufficiently visible refresh sends
     * an event, and starting true lets the first such refresh count.
     */
    private var impressionTracked = true

    /**
     * Set by addRowContainer; attachPendingRow adds each item into this row's inner container.
     */
    private var rowContainer: View? = null
    /**
     * Item inflated by the latest add call and waiting for attachPendingRow; each add overwrites
     * it.
     */
    private var pendingItemView: View? = null
    /**
     * Image view chosen by the latest add call; bindHotlinkIcon loads into it, so each add sets it
     * before calling that method.
     */
    private var quickLinkImage: ImageView? = null

    override fun getSectionTitle(): String? =
        sectionName

    override fun bindContent(item: PublicationBody) {
        bindItems(item)
    }

    /**
     * Earlier items are cleared first so a rebind does not duplicate them. The see-all link's
     * visibility is decided only after bindHotlinks, because only then does the presenter know
     * whether a see-all entry was in the list. makeInvisible keeps the link's space in the layout.
     */
    override fun bindItems(item: PublicationBody?) {
        //Reset list
        requireView().findViewById<LinearLayout>(ResourceIds.zoom_home_hotlinks_container).removeAllViews()

        sectionName = "hotlinks"
        HomeItemRegistry.register(this)
        fragmentView = view
        val hotlinkDTOList = ArrayList<Hotlink>()
        // A null item or null list gives an empty list, which still produces an empty row
        // container.
        item?.hotlinksOrHero?.forEach { dto ->
            hotlinkDTOList.add(Hotlink().apply {
                setId(dto.id)
                label = dto.hotlinkLabel
                url = dto.url
                iconUrl = dto.iconUrl
                categoryID = dto.categoryID
            })
        }
        presenter.bindHotlinks(hotlinkDTOList)

        view?.findViewById<TextView>(ResourceIds.home_hotlink_see_all)?.let { seeAll ->
            if (presenter.hasSeeAllHotlink()) {
                seeAll.showView()
            } else {
                seeAll.makeInvisible()
            }
            seeAll.setOnClickListener { presenter.onSeeAllSelected() }
        }
    }

    /**
     * Inflated without a parent and added to the section's container; items later go into the
     * row's own inner container, not the section's.
     */
    override fun addRowContainer() {
        val container = View.inflate(context,LayoutIds.zoom_home_hotlinks_row_container, null) as View

        fragmentView?.findViewById<LinearLayout>(ResourceIds.zoom_home_hotlinks_container)?.addView(container)

        rowContainer = container
    }



    /**
     * Used for entries with a blank label: the title and small image are hidden and the large
     * image is shown, so only the icon appears. The click does nothing once the fragment has no
     * activity.
     */
    override fun addHotlinkItem(hotlink: Hotlink?, position: Int) {
        val hotlinkItem = View.inflate(context,LayoutIds.zoom_home_quick_link_item, null) as View
        hotlinkItem.findViewById<AppCompatTextView>(ResourceIds.quick_link_title).makeGone()
        hotlinkItem.findViewById<AppCompatImageView>(ResourceIds.quick_link_image).makeGone()
        hotlinkItem.findViewById<AppCompatImageView>(ResourceIds.quick_link_image_large).showView()

        quickLinkImage = hotlinkItem.findViewById(ResourceIds.quick_link_image_large) as AppCompatImageView

        bindHotlinkIcon(hotlink, hotlinkItem)

        hotlinkItem.setOnClickListener {
            if (activity != null) {
                presenter.onHotlinkSelected(hotlink, position)
            }
        }
        this.pendingItemView = hotlinkItem
    }

    /**
     * Used for labelled entries: shows the title text and the small image and hides the large one.
     */
    override fun addQuickLinkItem(hotlink: Hotlink?, position: Int) {
        val quickLinkItem =
            View.inflate(context,LayoutIds.zoom_home_quick_link_item, null) as View
        quickLinkItem.findViewById<AppCompatTextView>(ResourceIds.quick_link_title).showView()
        quickLinkItem.findViewById<AppCompatTextView>(ResourceIds.quick_link_title).text = hotlink?.label
        quickLinkItem.findViewById<AppCompatImageView>(ResourceIds.quick_link_image).showView()
        quickLinkItem.findViewById<AppCompatImageView>(ResourceIds.quick_link_image_large).makeGone()

        quickLinkImage = quickLinkItem.findViewById(ResourceIds.quick_link_image) as AppCompatImageView

        bindHotlinkIcon(hotlink, quickLinkItem)

        quickLinkItem.setOnClickListener {
            presenter.onHotlinkSelected(hotlink, position)
        }
        pendingItemView = quickLinkItem
    }

    /**
     * Besides inflating the see-all item, this shows view_hotlink in the fragment's own layout;
     * the item itself gets only its click listener.
     */
    override fun addSeeAllItem(hotlink: Hotlink?, position: Int) {
        val hotlinkItem = View.inflate(context,LayoutIds.zoom_home_hotlink_see_all, null) as View
        requireView().findViewById<View>(ResourceIds.view_hotlink).showView()
        hotlinkItem.setOnClickListener { presenter.onHotlinkSelected(hotlink, position) }

        pendingItemView = hotlinkItem
    }

    override fun attachPendingRow() {
        // Each call must follow exactly one add call, because adding the same pending view twice
        // would fail once it already has a parent.
        rowContainer?.findViewById<LinearLayout>(ResourceIds.zoom_home_hotlinks_container)?.addView(pendingItemView)
    }

    /**
     * The click is recorded twice: once as a category, action and label event, and once as a home
     * hotlink event that also carries the position.
     */
    override fun trackHotlinkClick(hotlinkName: String, position: Int) {
        val sCategory: String? = activity?.getString(StringRes.ga_category_home)
        val sAction: String? = activity?.getString(StringRes.ga_zoom_home_hotlink_action)

        AnalyticsHelper.trackEventWithValue(context, sCategory, sAction, hotlinkName, null)
        context?.run {
            AnalyticsHelper.sendEvent(AnalyticsHelper.home.hotlink(hotlinkName,position), this)
        }
    }

    override fun isAttached() = isAdded

    override fun openCategory(categoryId: Int, label: String?) {
        activity?.let { IntentNavigator.openCategory(it, categoryId, label, null) }
    }

    /**
     * Progress is shown while the deeplink resolves and hidden in both later callbacks.
     */
    override fun openDeeplink(url: String?) {
        DeeplinkUtils.openDeeplink(
            context,
            url,
            { showProgress() },
            { hideProgress() },
            { hideProgress() })
    }

    /**
     * Example: at coverage 60 with the flag armed, one impression is sent and the flag is
     * disarmed. Later refreshes at 60 send nothing until coverage drops below 50, which re-arms
     * it.
     */
    override fun refresh() {
        if (ViewHelper.getVisibleCoverage(view) >= 50) {
            if (impressionTracked) {
                impressionTracked = false
                trackHotlinkImpression()
            }
        } else {
            impressionTracked = true
        }
    }

    private fun trackHotlinkImpression() {
        val sCategory: String? = context?.getString(BannerStringIds.ga_category_home)
        val sAction: String? = activity?.getString(StringRes.ga_category_hotlink)

        AnalyticsHelper.trackEventWithLabel(context, sCategory, sAction, null)
    }

    /**
     * Clears the target image, puts a white oval behind the icon frame and loads the hotlink's
     * icon. All of this is skipped when the drawable cannot be resolved. When the config has a
     * style and the hotlink URL contains the deals name (case-sensitive), the label is written
     * into the style and saved with the config. The style's label and image then replace the
     * item's title and icon.
     */
    private fun bindHotlinkIcon(hotlink: Hotlink?, container: View) {
        val appConfigStorage = AppConfigStorage
        val configDTO = appConfigStorage.appConfig
        val style = configDTO?.style

        val bgDrawableWhite = ViewHelper.getDrawableOrNull(context, DrawableIds.shape_oval_white)
        quickLinkImage?.setImageResource(android.R.color.transparent)

        if (bgDrawableWhite != null) {
            bgDrawableWhite.setTint(Color.WHITE)
            val icon = container.findViewById<RelativeLayout>(ResourceIds.quick_link_icon)
            ViewHelper.setViewBackground(icon, bgDrawableWhite)
            ImageLoader.loadImage(context, hotlink?.iconUrl?.url, quickLinkImage)
            if (style != null) {
                val dealsValue = context?.getString(AnalyticsStrings.deals_name)
                if (dealsValue != null && hotlink?.url?.contains(dealsValue, false) == true) {
                    style.hotlinkLabel = hotlink.label
                    // the stored config is read again before the updated style is saved
                    val storedConfig = appConfigStorage.appConfig
                    storedConfig?.style = style
                    storedConfig?.let {
                        appConfigStorage.saveAppConfig(it)
                    }
                    // hotlinkLabel was just set from the hotlink, so this sets the title text even
                    // on icon-only items, where the title stays hidden.
                    style.hotlinkLabel?.let {
                        container.findViewById<AppCompatTextView>(ResourceIds.quick_link_title).text = it
                    }
                    style.hotlinkImg?.let {
                        ImageLoader.loadImage(context, it, quickLinkImage)
                    }
                }
            }
        }
    }

    /**
     * Called from openDeeplink's callbacks; it does nothing before bindItems has set fragmentView.
     */
    fun showProgress() {
        fragmentView?.findViewById<RelativeLayout>(ResourceIds.hotlink_progress)?.showView()
    }

    fun hideProgress() {
        fragmentView?.findViewById<RelativeLayout>(ResourceIds.hotlink_progress)?.makeGone()
    }

}
