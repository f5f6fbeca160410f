/*
 * Base fragment for home carousels: it inflates the subclass layout, binds the serialized items
 * from its arguments to the subclass on each start, and sends one analytics view event each time
 * the carousel becomes visible. onStart binds the items, registers the fragment in
 * HomeItemRegistry and then calls refresh, while onStop unregisters it. The event label and item
 * type depend on the kind of items stored, either a PublicationBody with a section header or a
 * plain list.
 */
package carousel4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics2.AnalyticsHelper
import app.config2.BannerStringIds
import app.format.ViewHelper
import app.theme.HomeItemRegistry
import app.theme.HomeItemRegistry.HomeItem
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import java.util.Locale

abstract class CarouselFragment<T> : Fragment(), HomeItem {

    /**
     * Starts true so the first visible refresh sends an event; refresh clears it after sending and
     * sets it again once coverage drops below 50.
     */
    private var shouldTrackView = true

    /**
     * Prefers the header's gaCategoryLabel, otherwise slugs the section title, so "Top Deals"
     * becomes "top-deals" and the action "view_top-deals".
     */
    private fun resolveSlug(items: Any?): String? = when (items) {
        is PublicationBody -> items.sectionHeader?.gaCategoryLabel ?: getSectionTitle()?.lowercase(Locale.ROOT)
            ?.replace(" ", "-")
        is List<*> -> getSectionTitle()?.lowercase(Locale.ROOT)?.replace(" ", "-")
        else -> ""
    }

    private fun getCarouselItems(): Any? = if (arguments != null && arguments != null) {
        arguments?.getSerializable(ARGUMENT_ITEMS)
    } else {
        null
    }

    /**
     * A list is always typed "hero"; any other kind of item gives an empty type.
     */
    private fun resolveItemType(items: Any?): String? = when (items) {
        is PublicationBody -> items.sectionHeader?.title?.lowercase(Locale.ROOT)
            ?.replace(" ", "-")
        is List<*> -> "hero"
        else -> ""
    }

    val screenName: String?
        get() {
            return if (arguments != null && arguments != null) {
                arguments?.getString(ARGUMENT_SCREEN)
            } else {
                null
            }
        }

    // Tracks the view once each time the carousel becomes at least half visible.
    override fun refresh() {
        if (ViewHelper.getVisibleCoverage(view) >= 50) {
            if (shouldTrackView) {
                shouldTrackView = false
                val items = getCarouselItems()
                val slug = resolveSlug(items)
                AnalyticsHelper.trackEventWithLabel(
                    context,
                    context?.getString(BannerStringIds.ga_category_home),
                    "view_$slug", resolveItemType(items)
                )
            }
        } else {
            shouldTrackView = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onStart() {
        super.onStart()
        // The cast is unchecked, so whatever is stored under ARGUMENT_ITEMS must really be of the
        // subclass's type T.
        @Suppress("UNCHECKED_CAST")
        bindItems(getCarouselItems() as T?)
        HomeItemRegistry.register(this)
        refresh()
    }

    override fun onStop() {
        super.onStop()
        HomeItemRegistry.unregister(this)
    }

    abstract fun getSectionTitle(): String?

    abstract fun getLayoutResId(): Int

    abstract fun bindItems(items: T?)

    /**
     * Defaults to bindItems, so subclasses can change content binding without touching item
     * binding.
     */
    open fun bindContent(content: T) = bindItems(content)

    companion object {
        const val ARGUMENT_ITEMS = "carousel.items"
        const val ARGUMENT_SCREEN = "carousel.screen"
    }
}
