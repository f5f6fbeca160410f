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
import org.robolectric.annotation.GraphicsMode
import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import backend.StandInBackend
import carousel2.ProductCarouselFragment
import com.facebook.internal.FacebookInitProvider
import com.galsalin.zoomabtest.RemoteConfig
import com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.telvelor.productcell.ProductCardView
import com.telvelor.video.pip.icon.VideoPlayerIcon
import org.junit.After
import org.robolectric.RuntimeEnvironment

/**
 * Picture-in-picture: the player and its controls lie over the screen; close takes both away, fullscreen opens the player;
 * a product card whose search hit has a video plays it so from its play icon.
 */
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

    /** Set up twice on the same screen, the player is closed once when that screen stops. */
    @Test
    fun aScreenStopClosesThePlayerOnceAfterTwoSetups() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.galsalin.zoomandroid.R.style.AppTheme)
        }.setup()
        val player = com.telvelor.video.pip.PipVideoPlayerView.getOrCreate(screen.get())
        var closed = 0
        repeat(2) { player.setup(screen.get(), android.widget.FrameLayout.LayoutParams(240, 135), "abc123", 0f, { closed++ }, {}) }
        screen.pause().stop()
        assertEquals(1, closed)
    }

    /** The screen the player's controls were first laid over is let go once it is destroyed and they lie over the next one. */
    @Test
    fun aDestroyedScreenIsNotKeptByTheControls() {
        // no controls built yet, as at the app's start
        com.telvelor.video.pip.PipVideoControl::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        fun screen() = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(com.galsalin.zoomandroid.R.style.AppTheme)
        }.setup()
        // the first screen plays a video, then is destroyed (in a function of its own, so no local of this one holds it)
        fun playedAndDestroyed(): java.lang.ref.WeakReference<AppCompatActivity> {
            val first = screen()
            PipVideoLauncher.create(first.get())!!.launch(first.get(), "abc123", 101)
            return java.lang.ref.WeakReference(first.pause().stop().destroy().get())
        }
        val first = playedAndDestroyed()
        val second = screen().get()
        PipVideoLauncher.create(second)!!.launch(second, "abc123", 102)
        repeat(3) { System.gc(); shadowOf(Looper.getMainLooper()).idle() }
        assertNull(first.get())
    }

    private val flags = mapOf("ENABLE_ALL_ASSISTANT_FEATURES" to "true", "ENABLE_PIP_VIDEO" to "true")

    @After
    fun flagsOff() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(flags.mapValues { "false" })
    }

    // Home opens in the NATIVE sandbox, as HomeTabTest opens it (its API objects keep the stand-in's base URL there).
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHomeShowcaseCardWithAVideoPlaysItOverHome() {
        RemoteConfig.initializeApp(RuntimeEnvironment.getApplication())
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls() + flags)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val home = Robolectric.buildActivity(ZoomHomeActivity::class.java).setup().get()
        fun rail() = home.supportFragmentManager.fragments.filterIsInstance<ProductCarouselFragment>().firstOrNull()
            ?.view?.findViewById<ViewGroup>(com.galsalin.zoomandroid.R.id.product_list_cell)
            ?.let { cell -> (cell.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView }
        val end = System.currentTimeMillis() + 10_000
        while ((rail()?.childCount ?: 0) == 0 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        // the showcase's first card, the notebook with its review video: its play icon shows; the other cards' stay hidden
        val cards = (0 until rail()!!.childCount).map { rail()!!.getChildAt(it) as ProductCardView }
        val icons = cards.map { it.findViewById<VideoPlayerIcon>(com.galsalin.zoomandroid.R.id.product_card_video_play_icon) }
        assertEquals(listOf(View.VISIBLE, View.GONE), icons.take(2).map { it.visibility })
        icons[0].getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val content = home.findViewById<ViewGroup>(android.R.id.content)
        assertNotNull(content.findViewById<View>(ResourceIds.pip_video_player))
        content.findViewById<View>(ResourceIds.pip_video_controller).findViewById<View>(ResourceIds.video_player_fullscreen).performClick()
        val player = shadowOf(home).nextStartedActivity
        assertEquals("zoom.action.fullscreenyoutubeplayer.open", player.action)
        assertEquals("vid202", (player.getSerializableExtra("zoom.image.video.media") as com.galsalin.zoomnetwork.sharedmodels.MediaUrlDTO).mediaId)
    }
}
