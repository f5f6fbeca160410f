/*
 * Shows a play icon for a search hit and, on tap, logs an analytics event, runs the caller's
 * callback and launches picture-in-picture playback. setup() must run first. It checks two remote
 * config flags and parses the hit into videoUrl and videoId, and it hides the view when any check
 * fails. The click handler reads those fields later, so it uses whatever the last successful
 * setup() stored.
 */
package com.telvelor.video.pip.icon

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import analytics2.AnalyticsHelper
import resources.R
import app.ui.makeGone
import app.ui.showView
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import pip.PipVideoLauncher

class VideoPlayerIcon(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    private val playIcon = ImageView(context, attributeSet)

    init {
        playIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_home_video_play))
        // The view starts gone, and only setup() can show it.
        makeGone()
        addView(playIcon)
    }

    private fun onPlayClicked(onClick: (() -> Unit)?, activity: FragmentActivity) {
        AnalyticsHelper.trackEvent(context, "pip_video", "did_click")
        onClick?.invoke()

        // create may return null, and then nothing launches, even though the event and callback
        // have already run.
        PipVideoLauncher
            .create(context)
            ?.launch(activity, videoUrl, videoId)
    }

    // Reads the video URL and numeric source id; true when both are usable.
    private fun parseSearchHit(searchHit: SearchHitDTO?): Boolean {
        // Cleared first, so a failed parse never leaves values from an earlier hit.
        videoUrl = null
        videoId = null

        if (searchHit == null) return false

        try {
            // A non-numeric sourceId such as "abc" throws and leaves videoId null, as does a null
            // sourceId, so the method returns false.
            videoId = searchHit.sourceId?.toInt()
        } catch (_: NumberFormatException) {
            // swallow
        }

        videoUrl = searchHit.videoUrl

        return !videoUrl.isNullOrBlank() && videoId != null
    }

    private var videoUrl: String? = null
    private var videoId: Int? = null

    fun setup(
        fragmentActivity: FragmentActivity,
        searchHit: SearchHitDTO?,
        onClick: (() -> Unit)? = null
    ) {
        val isEnabled = RemoteConfig.getInstance().getBoolean(
            "ENABLE_ALL_ASSISTANT_FEATURES"
        )

        // The PIP flag is read only when the master flag is on.
        val isEnabledPip = isEnabled && RemoteConfig.getInstance().getBoolean(
            "ENABLE_PIP_VIDEO"
        )

        if (!isEnabled || !isEnabledPip || parseSearchHit(searchHit).not()) {
            makeGone()
            return
        }

        showView()
        // Each successful setup() replaces the previous listener.
        playIcon.setOnClickListener { onPlayClicked(onClick, fragmentActivity) }
    }
}
