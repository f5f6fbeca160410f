/*
 * Holds one YouTubePlayerView for the whole process, and feed cards move it between themselves to
 * play inline video. attachListeners hides the built-in controls once the player is ready, and on
 * onReady sets the volume to 0 and stores the YouTubePlayer in player. Until then player is null,
 * so the calls made through it with ?. are skipped. The mute, shouldPlay and currentVideoUrl
 * values live here, so every card reads and writes the same ones.
 */
package com.telvelor.feed.components.video

import android.content.Context
import android.util.AttributeSet
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.galsalin.base.utils.view.CustomView

class FeedYoutubeVideoPlayer constructor(
    context: Context, attrs: AttributeSet? = null
) : CustomView(context, attrs) {

    companion object {
        /**
         * There is one view per process. It is built with the application context of the first
         * context passed, and later contexts are ignored.
         */
        private var instance: FeedYoutubeVideoPlayer? = null

        fun obtain(context: Context): FeedYoutubeVideoPlayer {
            if (instance == null) {
                instance = FeedYoutubeVideoPlayer(context.applicationContext)
            }
            return instance!!
        }

        /**
         * A new instance has already run attachListeners from init, so on that path this adds a
         * second set of listeners.
         */
        fun obtainAndAttach(context: Context): FeedYoutubeVideoPlayer {
            val player = obtain(context)
            player.attachListeners()
            return player
        }

    }

    /**
     * FeedVideoCard adds listeners to this view and removes them from it directly.
     */
    val videoPlayer = YouTubePlayerView(context)
    var player: YouTubePlayer? = null
    var currentVideoUrl: String? = null
    /**
     * FeedVideoCard reads this before starting playback; it starts as false.
     */
    var shouldPlay = false
    /**
     * Starts as true, matching the volume of 0 set in onReady.
     */
    var isMuted = true

    init {
        init()
    }

    private fun init() {
        addView(videoPlayer)
        attachListeners()
    }

    /**
     * The controller is built only once the player is ready, with every built-in control turned
     * off and this view's rootView set as the player's UI.
     */
    private fun hideControls() {
        videoPlayer.getYouTubePlayerWhenReady(object : YouTubePlayerCallback { override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        DefaultPlayerUiController(videoPlayer, youTubePlayer).apply {
            showFullscreenButton(false)
            showYouTubeButton(false)
            showDuration(false)
            showPlayPauseButton(false)
            showSeekBar(false)
            showVideoTitle(false)
            showUi(false)
            showCurrentTime(false)
            videoPlayer.setCustomPlayerUi(rootView)
        }
        } })
    }


    fun addPlayerListener(listener: AbstractYouTubePlayerListener) {
        videoPlayer.addYouTubePlayerListener(listener)
    }

    /**
     * Each call registers one more ready callback and one more listener; FeedVideoCard calls this
     * again while player is still null.
     */
    fun attachListeners() {
        hideControls()
        videoPlayer.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                super.onReady(youTubePlayer)
                youTubePlayer.setVolume(0)
                this@FeedYoutubeVideoPlayer.player = youTubePlayer
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState
            ) {
                super.onStateChange(youTubePlayer, state)
                // ENDED is the only state handled here, and it clears the stored URL.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    currentVideoUrl = null
                }
            }
        })
    }

    /**
     * Does nothing while player is null, that is, before onReady.
     */
    fun pausePlayer() {
        player?.pause()
    }

}
