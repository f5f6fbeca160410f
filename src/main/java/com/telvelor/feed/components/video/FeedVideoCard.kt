/*
 * Shows one feed video as a thumbnail card and, once the card is visible enough, borrows the
 * process-wide FeedYoutubeVideoPlayer view to play the video inline. setup stores the video id and
 * wires the thumbnail, title, fullscreen, mute and lifecycle handling. ChangeNotifier calls
 * onChanged, which after a delay checks how much of the card is visible and either moves the
 * shared player into this card or takes it out again. All cards share one player view, its mute
 * flag and its listeners, so each card keeps videoLoaded and its own playerListener to track
 * whether it holds playback.
 */
package com.telvelor.feed.components.video

import android.content.Context
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import analytics2.AnalyticsHelper
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.sharedmodels.MediaUrlDTO
import feed.R
import app.image.ImageLoader
import app.routing.IntentNavigator
import app.feed.ChangeNotifier
import app.ui.getVisiblePercentage
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView

class FeedVideoCard(
    context: Context,
    attrs: AttributeSet? = null
) : CustomView(context, attrs), ChangeNotifier.Listener {

    /**
     * Property initializers and init blocks run in order, so this is inflated before initViews
     * adds it.
     */
    private val rootView = inflateView(R.layout.feed_video_card, context)
    /**
     * Every card gets this same instance, so adding it here takes it away from whichever card
     * showed it last.
     */
    private val videoPlayer = FeedYoutubeVideoPlayer.obtain(context)
    /**
     * This is read from the shared player on each use, so it is null only until that player
     * reaches onReady.
     */
    private val player get() = videoPlayer.player
    /**
     * Set by setup; onChanged starts playback only when this is not blank.
     */
    private var videoUrl: String? = null
    /**
     * True from the moment this card loads a video until it drops below 30% visible or the player
     * reports PAUSED or ENDED; it stops onChanged from reloading a video that is already playing
     * here.
     */
    private var videoLoaded = false
    /**
     * This card's listener on the shared player. Each pass replaces it, and the activity's
     * destroy removes it, so the player keeps at most one per card and none of a destroyed card.
     */
    private var playerListener: AbstractYouTubePlayerListener? = null

    init {
        initViews()
    }

    /**
     * Work goes to a background executor only to post back to the main thread after 500 ms, so the
     * visibility check sees the settled layout. Example: at 25% visible with a loaded video, the
     * player is paused and detached; at 30% or more, with shouldPlay set and nothing loaded,
     * playback starts here.
     */
    @Synchronized
    override fun onChanged() {
        AsyncTask.execute {
            Handler(Looper.getMainLooper()).postDelayed({
                run {
                    if (this.getVisiblePercentage() < 30 && videoLoaded) {
                        Thread {
                            // The removal is posted to the container's own queue, so the view
                            // change and the pause run on the main thread.
                            this.rootView.findViewById<LinearLayoutCompat>(R.id.video_content).post {
                                // remove view
                                if (this.rootView.findViewById<LinearLayoutCompat>(R.id.video_content).childCount > 0)
                                    this.rootView.findViewById<LinearLayoutCompat>(R.id.video_content).removeAllViews()
                                player?.pause()
                                videoLoaded = false
                            }
                        }.start()
                    } else if (videoPlayer.shouldPlay && !videoLoaded && this.getVisiblePercentage() >= 30) {
                        if (videoUrl?.isNotBlank() == true) {
                            // A view can have only one parent, so the shared player is detached
                            // from its previous card before it is added here.
                            if (videoPlayer.parent != null) {
                                (videoPlayer.parent as ViewGroup).removeView(videoPlayer)
                            }
                            this.rootView.findViewById<LinearLayoutCompat>(R.id.video_content)
                                .addView(videoPlayer)
                            // The container stays hidden until the listener below sees PLAYING, so
                            // the thumbnail shows while the video loads.
                            this.rootView.findViewById<LinearLayoutCompat>(R.id.video_content)
                                .makeGone()
                            // With no player yet, nothing is loaded and videoLoaded stays false,
                            // so a later onChanged at 30% or more tries again after onReady has
                            // set the player.
                            if (player == null) {
                                FeedYoutubeVideoPlayer.obtain(context).attachListeners()
                            } else {
                                videoUrl?.let {
                                    videoLoaded = true
                                    // Playback starts from 0 seconds each time this card takes the
                                    // player.
                                    player?.loadVideo(it, 0f)
                                    player?.play()
                                }
                            }
                            // Removing the previous listener first keeps this card at one listener
                            // on the shared player.
                            playerListener?.let { videoPlayer.videoPlayer.removeYouTubePlayerListener(it) }
                            videoPlayer.addPlayerListener(object : AbstractYouTubePlayerListener() {
                                override fun onStateChange(
                                    youTubePlayer: YouTubePlayer,
                                    state: PlayerConstants.PlayerState
                                ) {
                                    super.onStateChange(youTubePlayer, state)
                                    if (state == PlayerConstants.PlayerState.PLAYING) {
                                        rootView.findViewById<LinearLayoutCompat>(R.id.video_content)
                                            .showView()
                                    } else if (state == PlayerConstants.PlayerState.ENDED || state == PlayerConstants.PlayerState.PAUSED) {
                                        rootView.findViewById<LinearLayoutCompat>(R.id.video_content)
                                            .makeGone()
                                        // Clearing the flag lets a later onChanged load the video
                                        // again while the card is still visible.
                                        videoLoaded = false
                                    }
                                }
                            }.also { playerListener = it })
                        }
                    }
                }
            }, 500)
        }
    }

    /**
     * Binds the card to one video. It only stores values and wires handlers; inline playback waits
     * for onChanged.
     */
    fun setup(
        activity: AppCompatActivity?,
        title: String?,
        videoUrl: String?,
        thumbUrl: String?,
        position: Int?,
    ) {
        this.videoUrl = videoUrl
        ImageLoader.loadImage(context, thumbUrl, rootView.findViewById<AppCompatImageView>(R.id.thumb))
        // Analytics are sent only when a position is given, but the shared player is resumed
        // either way; with no ready player the tap changes nothing in playback.
        rootView.findViewById<RelativeLayout>(R.id.thumb_content).setOnClickListener {
            position?.let {
                AnalyticsHelper.instance.sendEvent(
                    AnalyticsHelper.instance.homeFeed.video(title.toString(), it), context = context
                )
                AnalyticsHelper.instance.trackEventWithValue(
                    this.context,
                    "home",
                    "feed_video_click_card",
                    title.toString(),
                    null
                )
            }
            player?.play()
        }
        rootView.findViewById<AppCompatTextView>(R.id.title).text = title
        updateVolumeIcon()

        // Opens fullscreen playback with the stored video id as mediaId, apart from the inline
        // player.
        rootView.findViewById<View>(R.id.video_clicked).setOnClickListener {
            position?.let { cardPosition ->
                AnalyticsHelper.instance.sendEvent(
                    AnalyticsHelper.instance.homeFeed
                        .video(title.toString(), cardPosition), context = context
                )
            }
            activity?.startActivity(
                IntentNavigator.fullscreenPlayerIntent(
                    activity, 0L, MediaUrlDTO().apply { this.mediaId = videoUrl }, true, true, null, true
                )
            )
        }
        // The mute flag lives on the shared player, so toggling it here changes it for every card;
        // if the player is not ready yet, only the flag and icon change.
        findViewById<AppCompatImageView>(R.id.volume_control).setOnClickListener {
            if (videoPlayer.isMuted) {
                player?.unMute()
                videoPlayer.isMuted = false
            } else {
                player?.mute()
                videoPlayer.isMuted = true
            }
            updateVolumeIcon()
        }
        activity?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                // This undoes the registration made in initViews, so the notifier stops calling a
                // card whose activity is destroyed; its listener leaves the shared player too.
                ChangeNotifier.removeListener(this@FeedVideoCard)
                playerListener?.let { videoPlayer.videoPlayer.removeYouTubePlayerListener(it) }
            }
        })
    }


    /**
     * Picks the icon from the shared isMuted flag, which starts as true.
     */
    private fun updateVolumeIcon() {
        if (videoPlayer.isMuted) {
            findViewById<AppCompatImageView>(R.id.volume_control)
                .setImageDrawable(context.resources.getDrawable(R.drawable.ic_mute))
        } else {
            findViewById<AppCompatImageView>(R.id.volume_control)
                .setImageDrawable(context.resources.getDrawable(R.drawable.ic_sound))
        }
    }

    /**
     * Called once from init. The pre-draw listener keeps the thumbnail sized to the card's width
     * on each draw.
     */
    private fun initViews() {
        addView(rootView)
        rootView.findViewById<CardView>(R.id.thumb_card_content).viewTreeObserver.addOnPreDrawListener {
            resizeThumbnail()
        }
        ChangeNotifier.addListener(this)
    }

    /**
     * Sets the thumbnail height to 1.78 times the card width, so a card 400 px wide gets a
     * thumbnail 712 px tall. It always returns true, so the pending draw goes ahead.
     */
    private fun resizeThumbnail(): Boolean {
        val width = rootView.width
        // Only a new size is set: new layout params ask for another layout, whose pre-draw would come back here.
        if (rootView.findViewById<CardView>(R.id.thumb_card_content).layoutParams.let { it.width != width || it.height != (width * 1.78).toInt() })
        rootView.findViewById<CardView>(R.id.thumb_card_content).layoutParams =
            LinearLayoutCompat.LayoutParams(width, (width * 1.78).toInt())
        return true
    }

}
