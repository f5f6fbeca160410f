/*
 * Plays one YouTube video full screen from a MediaUrlDTO passed in the intent, and can list
 * products found by searching the video's title. setupPlayer registers a listener that stores the
 * player once it is ready and loads the video's mediaId. loadRelatedProducts, gated by a remote
 * config flag, sends a SearchAPI query whose callback either fills ProductListCellView or shows a
 * retry button. Intent flags and orientation changes switch the player in and out of full screen,
 * and the vertical flag changes what back does. onDestroy pauses the player, cancels the search
 * and releases the launcher and player view.
 */
package com.galsalin.zoomandroid.video

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.format.FormatUtils
import app.format.ViewHelper
import app.lead.CustomTabsLeadLauncher
import app.resources13.ViewIds
import app.ui.makeGone
import app.ui.setSourceScreen
import app.ui.showView
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import analytics2.AnalyticsHelper
import com.telvelor.productcell.ProductListCellView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.R
import com.galsalin.zoomnetwork.api.bff.zsearch.SearchAPI
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchRequest
import com.galsalin.zoomnetwork.api.bff.zsearch.requestmodel.SearchSourceDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchResultDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.sharedmodels.MediaUrlDTO
import com.galsalin.zoomnetwork.util.LeadChannel
import com.galsalin.zoomnetwork.util.NetworkRequestInstance
import com.galsalin.zoomnetwork.util.NetworkUtils
import com.galsalin.zoomnetwork.util.ResponseCallback
import java.util.Calendar

class ZoomFullScreenYouTubePlayer : BaseActivity() {
    /**
     * Null when the intent extra is missing or is not a MediaUrlDTO. In that case no video loads
     * and the product section is hidden.
     */
    private var media: MediaUrlDTO? = null
    /**
     * Holds the latest search handle. Each retry replaces it, and onDestroy cancels it.
     */
    private var searchRequest: NetworkRequestInstance? = null
    /**
     * Stays null until onReady runs, so onBackPressed falls back to the default behaviour before
     * the player is ready.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * Set only from the vertical intent extra. While true, back leaves the screen instead of
     * exiting full screen.
     */
    private var vertical = false
    /**
     * Passed to ProductListCellView.setup for the product cells.
     */
    private var tracker: CustomTabsLeadLauncher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zoom_youtube_full_screen_video)
        findViewById<ImageView>(ViewIds.video_back).setOnClickListener { onBackPressed() }
        ViewHelper.setStatusBarColor(
            this@ZoomFullScreenYouTubePlayer,
            ContextCompat.getColor(this@ZoomFullScreenYouTubePlayer, R.color.neutral_high)
        )
        media =
            intent.getSerializableExtra("zoom.image.video.media") as? MediaUrlDTO
        setupPlayer()
        // A null or blank title skips the search and hides the product container.
        if (!FormatUtils.isBlank(media?.title)) loadRelatedProducts() else makeGone(
            findViewById<LinearLayout>(
                ViewIds.video_product_content
            )
        )
        // The vertical extra takes precedence. If both extras are true, the player enters full
        // screen and the orientation is not locked to landscape.
        if (intent.getBooleanExtra("zoom.video.src.state.vertical", false)) {
            vertical = true
            findViewById<YouTubePlayerView>(ViewIds.youtube_player_view).enterFullScreen()
        } else if (intent.getBooleanExtra("zoom.video.src.state", false)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        val launcher = CustomTabsLeadLauncher(this@ZoomFullScreenYouTubePlayer)
        tracker = launcher
        launcher.bindCustomTabsService()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val youTubePlayerView = findViewById<YouTubePlayerView>(ViewIds.youtube_player_view)
        if (youTubePlayerView == null) return
        // Landscape enters full screen, and any other orientation exits it. The null check above
        // covers the case where the player view is not found.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            youTubePlayerView.enterFullScreen()
        } else {
            youTubePlayerView.exitFullScreen()
        }
    }

    override fun onDestroy() {
        // The player is paused before its view is released at the end.
        youTubePlayer?.pause()
        NetworkUtils.cancelInstance(searchRequest)
        tracker?.unbindCustomTabsService()
        findViewById<YouTubePlayerView>(ViewIds.youtube_player_view)?.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        setExpandIcon()
        // The title and date are rebound on every resume, not only once in onCreate.
        media?.let { bindMediaInfo(it) }
    }

    override fun onPause() {
        super.onPause()
        youTubePlayer?.pause()
    }

    override fun getScreenName(): String {
        return "ZoomFullScreenYouTubePlayer"
    }

    private fun setupPlayer() {
        // Taken before the listener is added. The event label is the elapsed time, so starting at
        // 1000 ms and becoming ready at 1750 ms sends "750".
        val loadingStartTime = Calendar.getInstance().timeInMillis
        findViewById<YouTubePlayerView>(ViewIds.youtube_player_view).addYouTubePlayerListener(
            object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    super.onReady(youTubePlayer)
                    this@ZoomFullScreenYouTubePlayer.youTubePlayer = youTubePlayer
                    media?.let { item ->
                        item.mediaId?.let {
                            // Starts playback from 0 seconds. Nothing loads when mediaId is null.
                            youTubePlayer.loadVideo(it, .0f)
                            val loadingEndTime =
                                Calendar.getInstance().timeInMillis - loadingStartTime
                            AnalyticsHelper.trackEventWithLabel(
                                this@ZoomFullScreenYouTubePlayer,
                                "video-ready", "$loadingEndTime", it
                            )
                        }
                    }
                }
            }
        )
    }


    private fun loadRelatedProducts() {
        // When the remote flag is off, the section is hidden and no request is made. A retry also
        // re-checks this flag.
        if (!RemoteConfig.getInstance().getBoolean("ENABLE_VIDEO_RELATED_PRODUCTS")) {
            makeGone(findViewById<LinearLayout>(ViewIds.video_product_content))
            return
        }
        // Search for products related to the video title
        media?.title?.let { title ->
            findViewById<AppCompatTextView>(ViewIds.video_title).text = title
            // The video title is used as the search query, tagged with the HOME source.
            val request = SearchRequest(title, viewSource = SearchSourceDTO.HOME)
            searchRequest = SearchAPI.getResult(request, callback = object : ResponseCallback<SearchResultDTO> {
                override fun onLoading() {
                    findViewById<Button>(ViewIds.video_content_description_retry).visibility =
                        View.GONE
                    findViewById<ProgressBar>(ViewIds.video_content_description_progress).visibility =
                        View.VISIBLE
                }

                override fun onFailure(exception: HttpException) {
                    // Any status other than 500, for example 404, shows the retry button. A 500
                    // only hides the spinner, so the section stays visible with no retry.
                    if (exception.statusCode != 500) showRetryButton(
                        title
                    ) else findViewById<ProgressBar>(ViewIds.video_content_description_progress).visibility =
                        View.GONE
                }

                override fun onSuccess(dto: SearchResultDTO?) {
                    // A null dto or null hits list is passed on as null to displayProducts.
                    displayProducts(dto?.hits)
                    findViewById<ProgressBar>(ViewIds.video_content_description_progress).visibility =
                        View.GONE
                }
            })
        }
    }



    fun getMedia(): MediaUrlDTO? {
        return media
    }

    /**
     * The retry button re-runs loadRelatedProducts, which shows the spinner again through
     * onLoading.
     */
    private fun showRetryButton(input: String?) {
        findViewById<ProgressBar>(ViewIds.video_content_description_progress).visibility =
            View.GONE
        findViewById<Button>(ViewIds.video_content_description_retry).visibility = View.VISIBLE
        findViewById<Button>(ViewIds.video_content_description_retry).setOnClickListener {
            loadRelatedProducts()
        }
    }

    /**
     * The product container is made visible before the list is set up. The hits are cast to
     * ArrayList<SearchHitDTO> for ProductListCellView.
     */
    private fun displayProducts(products: ArrayList<*>?) {
        showView(findViewById<LinearLayout>(ViewIds.video_product_content))
        findViewById<ProductListCellView>(ViewIds.video_product_list).setSourceScreen(
            "ZoomFullScreenYouTubePlayer"
        )
        findViewById<ProductListCellView>(ViewIds.video_product_list).setup(
            this@ZoomFullScreenYouTubePlayer,
            media?.title,
            getScreenName(),
            tracker,
            LeadChannel.SEARCH.value,
            navigationSource = null,
            listType = null,
            products as ArrayList<SearchHitDTO>?
        )
    }


    private fun bindMediaInfo(media: MediaUrlDTO) {
        val mTitle = media.title
        val mDate = media.releaseStatus
        // A non-blank title gets two trailing line breaks ("Review" becomes "Review\n\n"). A blank
        // title shows as an empty string.
        val description =
            if (FormatUtils.isBlank(mTitle)) "" else "$mTitle\n\n"
        findViewById<TextView>(ViewIds.video_media_release_title).text = description
        findViewById<TextView>(ViewIds.video_media_release_date).text =
            if (FormatUtils.isBlank(mDate)) "" else mDate
    }


    private fun setExpandIcon() {
        // Any exception while creating the drawable is swallowed, so the button keeps whatever
        // image it already has.
        try {
            findViewById<ImageButton>(ViewIds.video_content_description_expand).setImageDrawable(
                VectorDrawableCompat.create(resources, R.drawable.ic_icon_expand, null)
            )
        } catch (e: Exception) {

        }
    }

    override fun onBackPressed() {
        // Back exits full screen only when the player is ready, the view is in full screen and the
        // screen was not opened as vertical. Otherwise back leaves the activity.
        if (youTubePlayer != null && findViewById<YouTubePlayerView>(ViewIds.youtube_player_view).isFullScreen() && !vertical) {
            findViewById<YouTubePlayerView>(ViewIds.youtube_player_view).exitFullScreen()
        } else {
            super.onBackPressed()
        }
    }

    companion object

}
