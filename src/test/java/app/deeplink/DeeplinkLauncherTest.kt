/*
 * Drives DeeplinkLauncher.DeeplinkResponseCallback directly with route objects, recording each
 * listener call as a tag and reading the next activity the host started. A RouteDTO built with its
 * defaults is expected to take the redirect path. A HOME route is expected to open the deeplink
 * screen, and its intent's action and extras are checked.
 */
package app.deeplink

import android.app.Activity
import android.net.Uri
import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A tapped notification's route: a REDIRECT goes back to the screen (which opens it) and starts
 * nothing; any other type opens the deeplink screen with the link, the route and the notification.
 */
@RunWith(RobolectricTestRunner::class)
class DeeplinkLauncherTest {

    /**
     * Tags are appended in call order, so the second assertion also shows that the first call's
     * tag was not repeated.
     */
    private val told = mutableListOf<String>()
    private val listener = object : ActivityResultHandler {
        override fun onLoading() {}
        override fun onFailure() { told += "failure" }
        override fun onRouteLoaded(response: RouteDTO) { told += "redirect" }
        override fun onRouteTypeResolved(response: RouteDTO) { told += "type:" + response.entityType.name }
    }

    @Test
    fun redirectStaysOtherTypesOpenTheDeeplinkScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val uri = Uri.parse("zoom://produto/123")
        // 7 is passed as the notification value and comes back as the NOTIFICATION extra of the
        // started intent.
        val callback = DeeplinkLauncher.DeeplinkResponseCallback(listener, uri, 7, DeeplinkLauncher(activity))

        callback.onSuccess(RouteDTO())
        assertEquals(listOf("redirect"), told)
        assertNull(shadowOf(activity).nextStartedActivity)

        val home = RouteDTO().apply { entityType = RouteDTO.Type.HOME }
        callback.onSuccess(home)
        assertEquals(listOf("redirect", "type:HOME"), told)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("zoom.action.deeplink.open", started.action)
        assertEquals(uri.toString(), started.getStringExtra("URL"))
        assertEquals(7, started.getIntExtra("NOTIFICATION", -1))
        assertEquals(RouteDTO.Type.HOME, (started.getSerializableExtra("RESULT") as RouteDTO).entityType)
    }
}
