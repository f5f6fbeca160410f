/*
 * Shows a titled video carousel section built from a PublicationBody. bindContent forwards to
 * bindItems, which hides the whole view when there are no videos. Otherwise bindItems records a
 * tracking label, fills the title and subtitle and attaches a VideoCarouselAdapter to the
 * recycler. getSectionTitle returns that label, so it stays null until a publication with videos
 * has been bound. bindTitles uses requireView, so binding must happen while the view exists.
 */
package app.home.carousel

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.format.FormatUtils
import app.ui.makeGone
import app.ui.showView
import carousel4.CarouselFragment
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody

class VideoCarouselFragment : CarouselFragment<PublicationBody>() {

    /**
     * Each label is hidden when its text is blank and made visible again otherwise, so rebinding
     * with new data restores a label an earlier bind had hidden.
     */
    private fun bindTitles(cardTitle: String?, cardSubtitle: String?) = with(requireView()) {
        when (FormatUtils.isBlank(cardTitle)) {
            true -> findViewById<TextView>(R.id.video_carousel_title).makeGone()
            else -> {
                findViewById<TextView>(R.id.video_carousel_title).showView()
                findViewById<TextView>(R.id.video_carousel_title).text = cardTitle
            }
        }
        when (FormatUtils.isBlank(cardSubtitle)) {
            true -> findViewById<TextView>(R.id.video_carousel_subtitle).makeGone()
            else -> {
                findViewById<TextView>(R.id.video_carousel_subtitle).showView()
                findViewById<TextView>(R.id.video_carousel_subtitle).text = cardSubtitle
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.zoom_home_videos_carousel

    override fun bindContent(item: PublicationBody) = bindItems(publication = item)

    private var trackingLabel: String? = null
    override fun getSectionTitle(): String? = trackingLabel

    override fun bindItems(publication: PublicationBody?) {
        val videos = publication?.videos.orEmpty()
        // This return comes before trackingLabel is set, so a section without videos keeps
        // whatever label it had before, or null.
        if (videos.isEmpty()) {
            // No videos: hide the whole section
            view?.visibility = View.GONE
            return
        }
        publication?.let {
            // For example, id 42 with header title "News" gives "42-News"; with no header the
            // string template yields "42-null".
            trackingLabel = "${it.id}-${it.sectionHeader?.title}"
            // The section header's values win, and the publication's own title and subtitle are
            // only fallbacks.
            val sectionTitle = publication.sectionHeader?.title ?: publication.title
            val sectionSubtitle = publication.sectionHeader?.subtitle ?: publication.subtitle
            bindTitles(cardTitle = sectionTitle, cardSubtitle = sectionSubtitle)
            // The header's analytics category goes to the adapter; a null or blank one turns off
            // the play-click event.
            val videosAdapter = VideoCarouselAdapter(activity = activity, category = publication.sectionHeader?.gaCategoryLabel, videos = videos)
            requireView().findViewById<RecyclerView>(R.id.video_carousel_recycler).adapter = videosAdapter
        }
    }
}
