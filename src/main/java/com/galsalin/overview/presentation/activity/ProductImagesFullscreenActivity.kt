/*
 * Shows product media full screen from intent extras: a YouTube video, a paged image gallery with
 * dots, or both when both extras are present. onCreate sets the layout, hides the player and the
 * pager, then reads the extras, which reveal only the parts they carry. The player reference
 * arrives later in onReady and is kept so that onPause can pause it, while onDestroy releases the
 * player view before the base class runs its own teardown.
 */
package com.galsalin.overview.presentation.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import analytics2.AnalyticsHelper
import app.format.ViewHelper
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageImageDTO
import com.galsalin.base.presentation.activity.BaseActivity
import product.gallery.ProductImagePagerAdapter
import resources3.LayoutIds
import app.res2.ResourceIds
import app.res2.StringIds

class ProductImagesFullscreenActivity : BaseActivity() {
    /**
     * Stays null until the player reports ready, so pausing before then does nothing.
     */
    private var youtubePlayer: YouTubePlayer? = null

    private fun readIntentExtras() {
        intent?.let { it ->
            if (it.hasExtra("product_youtube_video")) {
                val videoId = intent?.extras?.getString("product_youtube_video")

                videoId?.let { id ->
                    showVideo(id)
                }
            }

            // Defaults to 0 when the key or the extras are missing, and is applied only if an
            // image list is also present.
            val imagePosition = it.extras?.getInt("product_page_images_position", 0) ?: 0

            if (it.hasExtra("product_page_images")) {
                // A value that is not a List gives null from the safe cast and shows nothing; list
                // items of any other type are dropped by the filter in showImages.
                val images = it.extras?.getSerializable("product_page_images") as? List<*>

                images?.let { imagesList ->
                    showImages(imagesList, imagePosition)
                }
            }
        }
    }

    private fun showImages(imagesList: List<*>, imagePosition: Int) {
        findViewById<ViewPager>(ResourceIds.product_images_view_pager).visibility = View.VISIBLE
        findViewById<ViewPager>(ResourceIds.product_images_view_pager).adapter = ProductImagePagerAdapter(this, imagesList.filterIsInstance<ProductPageImageDTO.ProductPageImageLinkDTO>())

        ViewHelper.setupDots(
            this, findViewById<LinearLayout>(ResourceIds.product_fullscreen_dots),
            findViewById<ViewPager>(ResourceIds.product_images_view_pager),
            findViewById<ViewPager>(ResourceIds.product_images_view_pager).adapter, object: ViewHelper.PageSelectedListener {
                // Logs an analytics event with an empty label and no extra value whenever this
                // listener is told a page was selected.
                override fun onPageSelected(position: Int) {
                    AnalyticsHelper.logEvent(this@ProductImagesFullscreenActivity, getString(StringIds.ga_category_product_overview),
                        getString(StringIds.ga_event_action_pass_product_image), "", null)
                }
            }
        )

        // Set after the adapter so the position has pages to refer to; false jumps straight there
        // without a scroll animation.
        findViewById<ViewPager>(ResourceIds.product_images_view_pager).setCurrentItem(imagePosition, false)
    }

    private fun showVideo(videoId: String) {
        findViewById<YouTubePlayerView>(ResourceIds.youtube_player_view).visibility = View.VISIBLE

        findViewById<YouTubePlayerView>(ResourceIds.youtube_player_view).addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                youtubePlayer = youTubePlayer
                // Starts the video from 0 seconds as soon as the player is ready.
                youTubePlayer.loadVideo(videoId, 0.toFloat())
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.product_fullscreen_images)
        findViewById<YouTubePlayerView>(ResourceIds.youtube_player_view).visibility = View.GONE
        findViewById<ViewPager>(ResourceIds.product_images_view_pager).visibility = View.GONE
        readIntentExtras()

        findViewById<ImageView>(ResourceIds.product_fullscreen_close).setOnClickListener {
            finish()
        }

    }

    override fun onPause() {
        super.onPause()
        youtubePlayer?.pause()
    }

    override fun onDestroy() {
        findViewById<YouTubePlayerView>(ResourceIds.youtube_player_view).release()
        super.onDestroy()
    }

    override fun getScreenName(): String {
        return "ProductImagesFullScreen"
    }

}
