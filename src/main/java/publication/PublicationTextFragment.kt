/*
 * Fills a landing-page divider from a PublicationBody. bindContent delegates to bindItems, which
 * records an id-title cache key for getSectionTitle and then toggles two views. The title text
 * view is shown and filled only when a title exists, and the markdown subtitle view only when the
 * subtitle is not empty text. Every lookup goes through requireView, so binding must happen while
 * the fragment has a view.
 */
package publication

import android.widget.TextView
import app.format.FormatUtils
import app.resources12.LayoutIds
import app.resources12.ResourceIds
import app.ui.makeGone
import app.ui.showView
import carousel4.CarouselFragment
import com.galsalin.zoomatoms.atoms.markdown.MarkdownView
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody

class PublicationTextFragment : CarouselFragment<PublicationBody>() {
    private var cacheKey: String? = null

    override fun getSectionTitle(): String? {
        return cacheKey
    }

    override fun bindContent(item: PublicationBody) {
        bindItems(item)
    }

    override fun bindItems(items: PublicationBody?) {
        cacheKey = "${items?.id}-${items?.title}"


        // A null item also lands in the else branch, hiding the title.
        if(items?.title != null) {
            showView(requireView().findViewById(ResourceIds.divider_title))
            requireView().findViewById<TextView>(ResourceIds.divider_title).text = items.title
        } else {
            makeGone(requireView().findViewById(ResourceIds.divider_title))
        }

        if(FormatUtils.isEmptyText(items?.subtitle)) {
            makeGone(requireView().findViewById(ResourceIds.divider_content_mark_subtitle))
        } else {
            showView(requireView().findViewById(ResourceIds.divider_content_mark_subtitle))
            // The !! depends on the isEmptyText branch above having excluded a null subtitle.
            requireView().findViewById<MarkdownView>(ResourceIds.divider_content_mark_subtitle).setMarkDownText(items?.subtitle!!)
        }
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.landing_page_divider_fragment
    }
}
