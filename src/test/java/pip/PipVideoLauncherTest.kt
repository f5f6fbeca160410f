package pip

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.ids4.ResourceIds
import com.galsalin.zoomnetwork.ZoomNetworkApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Picture-in-picture: the player and its controls lie over the screen; close takes both away, fullscreen opens the player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ZoomNetworkApplication::class)
class PipVideoLauncherTest {

    @Test
    fun playsOverTheScreenUntilClosed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.galsalin.zoomandroid.R.style.AppTheme)
        }.setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)

        PipVideoLauncher.create(activity)!!.launch(activity, "abc123", 101)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(content.findViewById<View>(ResourceIds.pip_video_player))
        val control = content.findViewById<View>(ResourceIds.pip_video_controller)

        control.findViewById<View>(ResourceIds.video_player_fullscreen).performClick()
        val player = shadowOf(activity).nextStartedActivity
        assertEquals("zoom.action.fullscreenyoutubeplayer.open", player.action)
        assertEquals(true, player.getBooleanExtra("result.zoom.fullsrc.only", false))

        control.findViewById<View>(ResourceIds.video_player_close).performClick()
        assertNull(content.findViewById<View>(ResourceIds.pip_video_player))
        assertNull(content.findViewById<View>(ResourceIds.pip_video_controller))
    }
}
