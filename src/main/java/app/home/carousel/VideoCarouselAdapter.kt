/*
 * Supplies carousel cards for a list of publication videos to a RecyclerView. onCreateViewHolder
 * inflates the card layout, and onBindViewHolder clears and reloads each thumbnail and sends
 * clicks on the media container to playVideo. playVideo logs an analytics event when a category is
 * set, then builds a MediaUrlDTO from the video and starts the fullscreen player from the activity
 * given at construction. A null video list yields no items, and a null activity means a click only
 * logs analytics.
 */
package app.home.carousel

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsHelper
import app.format.FormatUtils
import app.image.ImageLoader
import app.routing.IntentNavigator
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationVideos
import com.galsalin.zoomnetwork.sharedmodels.MediaUrlDTO
import java.util.Locale
import product.holders.ItemViewHolder

class VideoCarouselAdapter(private val activity: Activity?, private val category: String?, private val videos: List<PublicationVideos>?) : RecyclerView.Adapter<ItemViewHolder>() {

    override fun getItemCount(): Int = videos?.size ?: 0

    private fun playVideo(view: View, item: PublicationVideos?, title: String?, container: View) {
        // A blank category skips the event. Otherwise the label is the category lowercased with
        // spaces turned into hyphens, so "Top Videos" becomes "top-videos"; Locale.ROOT keeps the
        // lowercasing the same on every device locale.
        if (!FormatUtils.isBlank(category)) {
            AnalyticsHelper.trackEventWithLabel(
                view.context,
                view.context.getString(R.string.ga_category_home),
                view.context.getString(R.string.ga_event_video_click_play),
                category?.lowercase(Locale.ROOT)?.replace(" ", "-")
            )
        }
        // Without an activity no player starts, though the analytics event above has already been
        // sent.
        activity?.let { nonNullActivity ->
            val video = MediaUrlDTO().apply {
                mediaId = item?.videoId
                thumbUrl = item?.thumbnail?.url
                this.title = title
            }
            val intent = IntentNavigator.fullscreenPlayerIntent(
                context = nonNullActivity,
                media = video,
                videoState = false,
                fullscreenOnly = false
            )
            nonNullActivity.startActivity(intent)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val card = holder.view
        val video = videos?.get(position)
        val title = video?.title
        val url = video?.thumbnail?.url
        // Clearing to transparent before the load keeps a recycled card from showing the previous
        // video's thumbnail while the new one arrives.
        card.findViewById<ImageView>(R.id.video_placeholder_image).setImageResource(android.R.color.transparent)
        ImageLoader.loadImage(card.context, url, card.findViewById<ImageView>(R.id.video_placeholder_image))
        // The listener captures this position's video and title, so a recycled card plays what it
        // currently shows.
        card.findViewById<LinearLayout>(R.id.media_container).setOnClickListener { playVideo(view = card, item = video, title, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.zoom_home_media_carousel_item, parent, false)
        return ItemViewHolder(view)
    }
}
