/*
 * Pager adapter for a product gallery that shows one page per image link, with page 0 replaced by
 * an embedded YouTube player when hasVideoContent allows it. instantiateItem picks the video or
 * image view for each position. Image taps send analytics and open ProductImagesFullscreenActivity
 * at the tapped index, and the player's fullscreen requests open that activity with the video id.
 * The player is stored once it is ready, paused whenever an image page is built, and cleared when
 * the video page is destroyed. Subclasses can change openFullscreen and getImageUrl.
 */
package product.gallery

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import app.format.ViewHelper
import app.image.ImageLoader
import app.res2.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds
import app.ui.makeGone
import app.ui.showView
import analytics2.AnalyticsHelper
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.galsalin.overview.presentation.activity.ProductImagesFullscreenActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageImageDTO
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductVideosDTO
import com.galsalin.zoomnetwork.sharedmodels.MediaUrlDTO
import java.io.Serializable
import java.util.Calendar

/**
 * imageLinks sets the page count, productPage is read only for analytics, and videos may gain the
 * first fallback video inside hasVideoContent.
 */
open class ProductPagerAdapter(
    open val context: Context, open val imageLinks: List<ProductPageImageDTO.ProductPageImageLinkDTO>?, open val productPage: ProductPageDTO?, private var videos: List<ProductVideosDTO.ProdPageVideos>?, private val fallbackVideos: List<ProductVideosDTO.ProdPageVideos>?
) : PagerAdapter() {
    /**
     * Null until onReady runs and again after destroyItem, so pause and play calls before then do
     * nothing.
     */
    private var player: YouTubePlayer? = null
    private val mainVideoType = "MAIN_VIDEO"

    // The first page shows a video when the feature flag is on and any video list is present
    private fun hasVideoContent(): Boolean {
        return if (RemoteConfig.getInstance().getBoolean("ENABLE_ALL_ASSISTANT_FEATURES")) {
            if (fallbackVideos.isNullOrEmpty() && videos.isNullOrEmpty()) {
                false
            } else if (!videos.isNullOrEmpty()) {
                videos.orEmpty()[0]
                true
            } else if (fallbackVideos != null) {
                if (videos.isNullOrEmpty()) {
                    videos = mutableListOf()
                }
                val media = MediaUrlDTO()
                media.setUrl(fallbackVideos?.get(0)?.externalId)
                media.type = mainVideoType
                videos = videos.orEmpty() + fallbackVideos[0]
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * position indexes imageLinks directly. getCount equals its size, so the index stays in range.
     */
    private fun createImageView(position: Int): ImageView {
        pauseVideo()
        val auxPosition = position
        val image: ProductPageImageDTO.ProductPageImageLinkDTO? = if (imageLinks != null) imageLinks!![auxPosition] else null
        val imageView = ImageView(context)
        ImageLoader.loadImage(context, getImageUrl(image), imageView)
        imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 8 dp converted to pixels and used as padding on all four sides.
        val margin = ViewHelper.instance.dpToPx(context, 8)
        imageView.setPadding(margin, margin, margin, margin)

        imageView.setOnClickListener {
            AnalyticsHelper.instance.trackEventWithValue(context, context.getString(StringIds.ga_category_product), context.getString(StringIds.ga_event_action_click_product_image), "", null)

            val page = productPage
            if (page != null) {
                // Any null reached by the non-null assertions throws here and only skips this
                // event. The fullscreen view still opens.
                try {
                    val analytics = AnalyticsHelper.instance.prod
                    AnalyticsHelper.instance.sendEvent(analytics.heroImageClick("", page.product!!.categoryId, page.product!!.name!!, page.offers!!.bestOffer!!.salesCondition!!.price!!), context)
                } catch (ex: Exception) {
                    // incomplete product data only skips the analytics event
                }
            }

            // Passes the whole list and the tapped index, so the fullscreen gallery starts on this
            // image.
            openFullscreen(imageLinks, null, auxPosition)
        }
        return imageView
    }

    /**
     * The thumbnail comes from the first image link, whose slot the video page takes. Tapping the
     * overlay hides it and starts playback.
     */
    private fun createVideoView(): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.product_overview_video_placeholder, null)

        if (videos.isNullOrEmpty()) {
            makeGone(view.findViewById(ResourceIds.product_video_img_content))
        }

        val firstVideo = videos?.get(0)

        showView(view.findViewById(ResourceIds.product_video_img_content))
        val thumbImage = imageLinks?.get(0)
        ImageLoader.loadImage(context, getImageUrl(thumbImage), view.findViewById<ImageView>(ResourceIds.product_video_thumb))
        val playerView = view.findViewById<YouTubePlayerView>(ResourceIds.prod_youtube_player_view)

        // Instead of the player's own fullscreen, this opens the fullscreen activity with only the
        // video id, then leaves player fullscreen and pauses the inline video.
        playerView.addFullScreenListener(object : YouTubePlayerFullScreenListener {
            override fun onYouTubePlayerEnterFullScreen() {
                openFullscreen(null, firstVideo?.externalId, null)
                playerView.exitFullScreen()
                player?.pause()
            }

            override fun onYouTubePlayerExitFullScreen() {
            }
        })

        // Covers a tap before the player is ready: play() then does nothing on a null player, and
        // this flag makes onReady load (autoplay) instead of cue. A tap after ready calls play()
        // directly.
        var playAfterReady = false

        view.findViewById<RelativeLayout>(ResourceIds.product_video_img_content).setOnClickListener {
            val product = productPage?.product
            if (product != null) {
                val name = productPage?.product?.name
                if (name != null) {
                    val price = productPage?.offers?.bestOffer?.salesCondition?.price
                    if (price != null) {
                        val analytics = AnalyticsHelper.instance.prod
                        AnalyticsHelper.instance.sendEvent(analytics.playerVideoClick(productPage?.product?.categoryName, product.categoryId, name, price.toDouble()), context)
                    }
                }
            }

            makeGone(view.findViewById(ResourceIds.product_video_img_content))

            playAfterReady = true

            player?.play()
        }

        // Taken when the view is built. onReady subtracts it to report the milliseconds until the
        // player was ready, e.g. built at 1000 and ready at 2500 gives "1500", sent with the video
        // id.
        val requestTime = Calendar.getInstance().timeInMillis

        playerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                player = youTubePlayer

                val videoId = firstVideo?.externalId
                if (videoId != null) {

                    if(playAfterReady){
                        youTubePlayer.loadVideo(videoId, 0f);
                    }
                    else{
                        youTubePlayer.cueVideo(videoId, 0f)
                    }

                    // Cleared after use, so a later onReady for this view cues again unless there
                    // is a new tap.
                    playAfterReady = false

                    val readyTime = Calendar.getInstance().timeInMillis - requestTime
                    AnalyticsHelper.instance.trackEventWithLabel(context, "video-ready", readyTime.toString(), videoId)
                }
            }
        })

        return view
    }

    private fun pauseVideo() {
        player?.pause()
    }

    /**
     * Adds only the extras that are non-null: image taps pass the list and index, and video
     * fullscreen passes only the video id.
     */
    protected open fun openFullscreen(imageLinks: List<ProductPageImageDTO.ProductPageImageLinkDTO>?, youtubeVideoID: String?, startingIndex: Int?) {
        val intent = Intent(context, ProductImagesFullscreenActivity::class.java)
        if (imageLinks != null) intent.putExtra("product_page_images", imageLinks as Serializable)
        if (startingIndex != null) intent.putExtra("product_page_images_position", startingIndex)
        if (youtubeVideoID != null) intent.putExtra("product_youtube_video", youtubeVideoID)
        context.startActivity(intent)
    }

    /**
     * Only the video page contains the player view. Clearing player stops pauseVideo from reaching
     * a released player, and release frees the player's resources.
     */
    override fun destroyItem(container: ViewGroup, position: Int, viewObject: Any) {
        val playerView = (viewObject as View).findViewById<YouTubePlayerView>(ResourceIds.prod_youtube_player_view)
        if (playerView != null) {
            player = null
            playerView.release()
        }
        container.removeView(viewObject)
    }

    /**
     * hasVideoContent is checked for each page built, and only position 0 can become the video
     * page.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = if (hasVideoContent() && position == 0) {
            createVideoView()
        } else {
            createImageView(position)
        }
        container.addView(item)
        return item
    }

    /**
     * Counts images only, so the video page takes the place of the first image rather than adding
     * a page.
     */
    override fun getCount(): Int {
        return if (imageLinks != null) imageLinks!!.size else 0
    }

    /**
     * instantiateItem returns the page view itself as the key object.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    /**
     * By default, the zoom-size URL of the image link is used.
     */
    protected open fun getImageUrl(imageLink: ProductPageImageDTO.ProductPageImageLinkDTO?): String? =
        imageLink?.urls?.productZoom
}
