/*
 * Hosts one shared floating YouTube player with its built-in controls hidden. setup stores a close
 * callback, positions the view, ties it to the given activity's lifecycle and plays the requested
 * video. The player is initialized once, and an id given before it is ready waits in
 * pendingVideoId until onReady loads it. A player error, a finished video, an empty id at ready
 * time and the observed activity stopping all invoke the same callback. getOrCreateAndListen adds
 * a further listener that also records the player and reports errors and endings.
 */
package com.telvelor.video.pip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import ids.LayoutIds
import app.ids4.ResourceIds

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.galsalin.base.utils.view.CustomView

class PipVideoPlayerView : CustomView {

    /**
     * Stays null until an onReady callback stores it; setup uses this to decide between queuing an
     * id and loading it directly.
     */
    private var youTubePlayer: YouTubePlayer? = null
    /**
     * The id last loaded, compared so that the same video is not reloaded; it is cleared when a
     * video ends, so the same id loads again next time.
     */
    private var currentVideoId: String? = null
    private val videoView = View.inflate(context, LayoutIds.pip_video_player, null)
    private val youTubePlayerView = videoView.findViewById<View>(ResourceIds.youtube_player_view) as YouTubePlayerView
    private var clickCallback: (() -> Unit)? = null
    /**
     * Ensures initialize is called at most once for this instance.
     */
    private var playerInitialized = false
    /**
     * Holds the latest id requested before the player was ready; onReady reads it once.
     */
    private var pendingVideoId: String? = null
    /**
     * The lifecycle stopObserver is attached to, kept so it can be detached when another activity
     * calls setup.
     */
    private var observedLifecycle: Lifecycle? = null
    /**
     * ON_STOP from the observed activity runs the close callback, so the player closes along with
     * the activity.
     */
    private val stopObserver = object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_STOP) {
                clickCallback?.invoke()
            }
        }
    }

    /**
     * One shared instance, built with the application context of the first caller's context.
     */
    companion object Factory {
        private var instance: PipVideoPlayerView? = null

        /**
         * Only the first call builds the view, using that context's application context; later
         * contexts are ignored.
         */
        fun getOrCreate(context: Context): PipVideoPlayerView {
            if (instance == null) {
                instance = PipVideoPlayerView(context.applicationContext)
            }
            return instance!!
        }

        /**
         * Each call adds another listener and another hidden-controls UI to the shared view.
         */
        fun getOrCreateAndListen(context: Context): PipVideoPlayerView {
            val view = this.getOrCreate(context)
            view.setupPlayerListener()
            return view
        }
    }

    constructor (context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        addView(videoView)
        id = ResourceIds.pip_video_player
    }

    private fun initPlayer() {
        // Automatic initialization is turned off, so the player starts only through the guarded
        // call below.
        youTubePlayerView.enableAutomaticInitialization = false

        youTubePlayerView.initialize(
                object : AbstractYouTubePlayerListener() {
                    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
                        super.onError(youTubePlayer, error)
                        clickCallback?.invoke()
                    }

                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        super.onReady(youTubePlayer)
                        this@PipVideoPlayerView.youTubePlayer = youTubePlayer
                        // Only the last id set before ready is loaded. Example: setup with "a" and
                        // then with null before ready leaves null here, so the callback closes the
                        // player instead of loading.
                        val readyVideoId = pendingVideoId
                        if (readyVideoId.isNullOrBlank()) {
                            clickCallback?.invoke()
                        } else {
                            currentVideoId = readyVideoId
                            youTubePlayer.loadVideo(readyVideoId, 0f)
                        }
                    }

                    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
                        super.onStateChange(youTubePlayer, state)
                        // Clearing currentVideoId means a later setup with the same id loads the
                        // video again instead of only calling play.
                        if (state == PlayerState.ENDED) {
                            currentVideoId = null
                            clickCallback?.invoke()
                        }
                    }
                }
        )
    }

    private fun hideControls() {
        // Runs once the player is ready. It builds a DefaultPlayerUiController with every element
        // hidden and installs its root as the player's UI; this repeats on each setup and
        // setupPlayerListener call.
        youTubePlayerView.getYouTubePlayerWhenReady(object : YouTubePlayerCallback { override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        val youTubePlayerUi = DefaultPlayerUiController(youTubePlayerView, youTubePlayer)

        youTubePlayerUi.showFullscreenButton(false)
        youTubePlayerUi.showYouTubeButton(false)
        youTubePlayerUi.showDuration(false)
        youTubePlayerUi.showPlayPauseButton(false)
        youTubePlayerUi.showSeekBar(false)
        youTubePlayerUi.showVideoTitle(false)
        youTubePlayerUi.showUi(false)
        youTubePlayerUi.showCurrentTime(false)
        youTubePlayerView.setCustomPlayerUi(youTubePlayerUi.rootView)
        } })
    }

    /**
     * Unlike initPlayer's listener, this one never loads pendingVideoId; it only records the
     * player and closes on an error or when the video ends.
     */
    fun setupPlayerListener() {
        hideControls()

        youTubePlayerView.addYouTubePlayerListener(
                object : AbstractYouTubePlayerListener() {
                    override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
                        super.onError(youTubePlayer, error)
                        clickCallback?.invoke()
                    }

                    override fun onReady(youTubePlayer: YouTubePlayer) {
                        super.onReady(youTubePlayer)
                        this@PipVideoPlayerView.youTubePlayer = youTubePlayer
                    }

                    override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
                        super.onStateChange(youTubePlayer, state)
                        if (state == PlayerState.ENDED) {
                            currentVideoId = null
                            clickCallback?.invoke()
                        }
                    }
                }
        )
    }

    fun setup(activity: FragmentActivity?,
              parameters: FrameLayout.LayoutParams?,
              videoId: String?,
              position: Float,
              click: () -> Unit,
              onDestroy: () -> Unit) {

        // Replaced on every setup, so every close path uses the latest callback.
        clickCallback = click
        hideControls()

        layoutParams = parameters
        this.x = position
        this.y = position


        // With a null activity, only the callback, controls and position are updated; no lifecycle
        // is observed and nothing is loaded or played.
        activity?.apply {
            // One observer is kept on the latest activity. An ON_STOP from the activity closes the player.
            observedLifecycle?.removeObserver(stopObserver)
            lifecycle.addObserver(stopObserver)
            observedLifecycle = lifecycle

            // youTubePlayer stays null until onReady; setups before then only update the id to load.
            if (youTubePlayer == null) {
                pendingVideoId = videoId
                if (!playerInitialized) {
                    playerInitialized = true
                    initPlayer()
                }
            } else {
                // A blank id on a ready player loads and plays nothing. The same id as
                // currentVideoId skips the reload, and play() resumes it. Example: calling setup
                // twice with "x" loads it once and calls play twice.
                if (!videoId.isNullOrBlank()) {
                    if (currentVideoId != videoId) {
                        currentVideoId = videoId
                        youTubePlayer?.loadVideo(videoId, 0f)
                    }
                    youTubePlayer?.play()
                }
            }
        }
    }
}
