/*
 * Shows one carousel page for a PublicationBody: an optional cover image, a title and a markdown
 * subtitle, each hidden when its value is missing or blank. bindContent forwards to bindItems.
 * bindItems refreshes the cache key on every call but fills the views only on its first call.
 * getSectionTitle returns that cache key.
 */
package app.product.landing

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView
import app.format.FormatUtils
import app.image.ImageLoader
import app.resources12.LayoutIds
import app.resources12.ResourceIds
import app.ui.makeGone
import app.ui.showView
import carousel4.CarouselFragment
import com.galsalin.zoomatoms.atoms.markdown.MarkdownView
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody

class LandingPageImageFragment : CarouselFragment<PublicationBody>() {

    /**
     * Once set, this stays true, so later items never replace the first item's image and text.
     */
    private var bound = false
    private var cacheKey: String? = null

    override fun bindContent(item: PublicationBody) {
        bindItems(item)
    }

    override fun bindItems(item: PublicationBody?) {
        // Null parts are still written into the key: id 7 with title Sale gives "7-Sale", and a
        // null item gives "null-null".
        cacheKey = "${item?.id}-${item?.title}"
        // The helpers below call requireView, which throws if the fragment's view has not been
        // created yet, so this must run after view creation.
        if (!bound) {
            loadCoverImage(item?.image?.url)
            bindTitleAndSubtitle(item?.title, item?.content)
            bound = true
        }
    }

    override fun getSectionTitle(): String? =
        cacheKey

    override fun getLayoutResId(): Int =
        LayoutIds.landing_page_image_fragment

    private fun loadCoverImage(coverImage: String?) {
        // Only a null URL hides the image; any other value is made visible and handed to
        // ImageLoader.
        if (coverImage == null) {
            val imageView = requireView().findViewById<ImageView>(ResourceIds.image_content_img)
            imageView.makeGone()
        } else {
            val imageView = requireView().findViewById<ImageView>(ResourceIds.image_content_img)
            imageView.showView()
            val shape = GradientDrawable()
            // GradientDrawable measures cornerRadius in pixels, so this rounds the background
            // corners by 4 pixels.
            shape.cornerRadius = 4f
            requireView().findViewById<ImageView>(ResourceIds.image_content_img).background = shape

            ImageLoader.loadImage(activity, coverImage, imageView)
        }
    }

    private fun bindTitleAndSubtitle(title: String?, subtitle: String?) {
        // Blankness is decided by FormatUtils; a non-blank title makes the view visible before its
        // text is set.
        if (FormatUtils.instance.isBlank(title)) {
            requireView().findViewById<TextView>(ResourceIds.image_content_title).makeGone()
        } else {
            val titleView = requireView().findViewById<TextView>(ResourceIds.image_content_title)
            titleView.showView()

            requireView().findViewById<TextView>(ResourceIds.image_content_title).text = title
        }

        // The subtitle is rendered as markdown in a MarkdownView rather than as plain text.
        if (FormatUtils.instance.isBlank(subtitle)) {
            requireView().findViewById<MarkdownView>(ResourceIds.image_content_mark_subtitle)
                .makeGone()
        } else {
            val markSubtitle =
                requireView().findViewById<MarkdownView>(ResourceIds.image_content_mark_subtitle)
            markSubtitle.showView()
            requireView().findViewById<MarkdownView>(ResourceIds.image_content_mark_subtitle)
                .setMarkDownText(subtitle!!)
        }
    }
}
