package app.routing

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every screen IntentNavigator opens by action has an activity in the manifest that answers it. */
@RunWith(RobolectricTestRunner::class)
class IntentNavigatorManifestTest {

    @Test
    fun everyActionResolvesToAnActivity() {
        val app = RuntimeEnvironment.getApplication()
        val source = File("src/main/java/app/routing/IntentNavigator.kt").readText()
        val actions = Regex("\"(zoom\\.action\\.[a-z0-9._]+)\"").findAll(source).map { it.groupValues[1] }.toSortedSet()
        assertTrue(actions.size > 30)
        val unanswered = actions.filter { action ->
            val intent = Intent(action).setPackage(app.packageName)
            app.packageManager.resolveActivity(intent, 0) == null
        }
        assertEquals(emptyList<String>(), unanswered)
    }
}
