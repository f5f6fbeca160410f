package pip

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.format.ViewHelper
import com.telvelor.video.pip.PipVideoControl
import com.telvelor.video.pip.PipVideoPlayerView

/**
 * Opens a product video in the picture-in-picture player: the shared player and its controls are
 * laid over the activity's content, in the bottom corner, and both leave it when the player
 * closes (close button, end of the video, error, or the activity stopping).
 */
class PipVideoLauncher private constructor(
    private val player: PipVideoPlayerView,
    private val control: PipVideoControl
) {

    companion object {
        private const val WIDTH_DP = 240
        private const val HEIGHT_DP = 135
        private const val MARGIN_DP = 16

        /**
         * Null when the player cannot be built (the YouTube player needs a WebView).
         */
        fun create(context: Context): PipVideoLauncher? {
            return try {
                PipVideoLauncher(PipVideoPlayerView.getOrCreate(context), PipVideoControl.getOrCreate(context))
            } catch (e: RuntimeException) {
                null
            }
        }
    }

    /**
     * The video URL is the player's video id, as the feed cards pass it; videoId is the product
     * the controls open.
     */
    fun launch(activity: FragmentActivity, videoUrl: String?, videoId: Int?) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val margin = ViewHelper.dpToPx(activity, MARGIN_DP).toFloat()
        val params = FrameLayout.LayoutParams(
            ViewHelper.dpToPx(activity, WIDTH_DP),
            ViewHelper.dpToPx(activity, HEIGHT_DP),
            Gravity.BOTTOM or Gravity.END
        )
        close()
        content.addView(player)
        content.addView(control)
        player.setup(activity, params, videoUrl, -margin, { close() }, { close() })
        control.setup(activity, FrameLayout.LayoutParams(params), -margin, videoId, videoUrl) { close() }
    }

    private fun close() {
        (player.parent as? ViewGroup)?.removeView(player)
        (control.parent as? ViewGroup)?.removeView(control)
    }
}
