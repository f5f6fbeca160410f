/*
 * Holds the floating controls for the picture-in-picture video: a close button, a product page
 * button and a fullscreen button, all inflated from one layout. One instance is shared through
 * Factory.getOrCreate. Each setup call moves it and rebinds all three click listeners to the
 * latest arguments.
 */
package com.telvelor.video.pip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import ids.LayoutIds
import app.ids4.ResourceIds
import app.routing.IntentNavigator

import com.galsalin.base.utils.view.CustomView
import com.galsalin.zoomnetwork.sharedmodels.MediaUrlDTO

class PipVideoControl : CustomView {

    private val videoControl = View.inflate(context, LayoutIds.pip_video_control, null)

    private val closeButton = videoControl.findViewById<View>(ResourceIds.video_player_close)
    private val productContentButton = videoControl.findViewById<View>(ResourceIds.video_player_product_content)
    private val fullscreenButton = videoControl.findViewById<View>(ResourceIds.video_player_fullscreen)

    constructor (context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        addView(videoControl)
        // Every instance gets the same fixed view id.
        id = ResourceIds.pip_video_controller
    }

    /**
     * One shared instance, built with the application context of the first caller's context.
     */
    companion object Factory {
        private var instance: PipVideoControl? = null

        /**
         * Only the first call builds the view; later contexts are ignored and the same instance is
         * returned.
         */
        fun getOrCreate(context: Context): PipVideoControl {
            if (instance == null) {
                instance = PipVideoControl(context.applicationContext)
            }
            return instance!!
        }
    }

    fun setup(activity: FragmentActivity?,
              layoutParams: FrameLayout.LayoutParams?,
              position: Float,
              productId: Int?,
              mediaId: String?,
              clickClose: () -> Unit) {
        // x and y get the same value, so the control sits at an equal offset from the left and
        // from the top.
        this.layoutParams = layoutParams
        this.x = position
        this.y = position

        // Listeners are replaced on every setup, so clicks always use the arguments of the most
        // recent call.
        closeButton.setOnClickListener { clickClose() }

        // The product page opens from the activity the control lies on, as the fullscreen player does.
        productContentButton.setOnClickListener { activity?.let { IntentNavigator.openProductPage(it, productId) } }

        // Does nothing without an activity. Otherwise it opens the fullscreen player with a
        // MediaUrlDTO that holds only mediaId, with zero as videoTime and with fullscreenOnly set.
        fullscreenButton.setOnClickListener {
            activity?.let {
                val timeUtil = 0L
                val media = MediaUrlDTO().apply {
                    this.mediaId = mediaId
                }

                val intent = IntentNavigator.fullscreenPlayerIntent(
                        context = it,
                        videoTime = timeUtil,
                        media = media,
                        videoState = true,
                        fullscreenOnly = true,
                        transitionName = null
                )

                it.startActivity(intent)
            }
        }
    }
}
