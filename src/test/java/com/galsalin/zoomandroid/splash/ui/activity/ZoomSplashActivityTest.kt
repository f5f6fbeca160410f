/*
 * Launches ZoomSplashActivity as from the launcher, with the onboarding-shown flag set either way,
 * and reads the intent it starts after its wait. A first run must resolve to OnboardingV2Activity,
 * and a returning user must go to ZoomHomeActivity. A second first-run test builds that onboarding
 * from the same intent under native graphics and checks that its animation paints an opaque,
 * non-white centre. setUp points the APIs at StandInBackend, registers the init provider, grants
 * the notification permission and clears pendingUri, so no pending link changes the route.
 */
package com.galsalin.zoomandroid.splash.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import app.onboarding.OnboardingPrefs
import app.onboarding.ResourceIds
import br.com.galsalin.onboarding.v2.OnboardingV2Activity
import com.airbnb.lottie.LottieAnimationView
import backend.StandInBackend
import com.facebook.internal.FacebookInitProvider
import com.galsalin.zoomandroid.home.ui.activity.ZoomHomeActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The splash's routing choice: a first run goes to onboarding, a returning user to home. */
@RunWith(RobolectricTestRunner::class)
class ZoomSplashActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(StandInBackend.baseUrls())
        // Android creates the Facebook SDK's init provider before the first activity.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.galsalin.zoomandroid.FacebookInitProvider")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ZoomSplashActivity.pendingUri = null
    }

    /** Opens the splash from the launcher and lets its 1.5 s wait pass. */
    private fun nextScreen(): Intent? {
        val splash = Robolectric.buildActivity(ZoomSplashActivity::class.java).setup().get()
        // Twenty 100 ms steps cover 2 s of main-looper time, past the 1.5 s wait. Stepping runs
        // callbacks posted by earlier ones at their own times.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // null when the splash started nothing, which each caller's !! turns into a failure.
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstRunGoesToOnboarding() {
        OnboardingPrefs.setOnboardingShown(app, false)
        val next = nextScreen()!!
        // Onboarding is checked by action and by manifest resolution, while home is checked by the
        // intent's component.
        assertEquals("zoom.action.onboarding.v2.open", next.action)
        assertEquals("br.com.galsalin.onboarding.v2.OnboardingV2Activity",
            app.packageManager.resolveActivity(next, 0)!!.activityInfo.name)
    }

    /** The onboarding that a first run opens draws its first page's animation (a solid shape) in the animation area. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun firstRunOnboardingDrawsItsAnimation() {
        OnboardingPrefs.setOnboardingShown(app, false)
        val onboarding = Robolectric.buildActivity(OnboardingV2Activity::class.java, nextScreen()!!).setup().get()
        val animation = onboarding.findViewById<LottieAnimationView>(ResourceIds.onboarding_animation)
        // Waits up to 10 s for Lottie to load the composition, idling the main looper where Lottie
        // delivers it.
        val end = System.currentTimeMillis() + 10_000
        while (animation.composition == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The bitmap takes the view's laid-out size; a zero width or height would make
        // createBitmap throw and fail the test.
        val bitmap = Bitmap.createBitmap(animation.width, animation.height, Bitmap.Config.ARGB_8888)
        animation.draw(Canvas(bitmap))
        val centre = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        // Alpha 255 and not white means the centre pixel is covered by an opaque shape, not left
        // clear or white.
        assertEquals(255, Color.alpha(centre))
        assertNotEquals(Color.WHITE, centre)
    }

    @Test
    fun returningUserGoesHome() {
        OnboardingPrefs.setOnboardingShown(app, true)
        assertEquals(ZoomHomeActivity::class.java.name, nextScreen()!!.component!!.className)
    }
}
